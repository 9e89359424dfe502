package mediautil;

import com.google.android.exoplayer2.ParserException;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Helpers of the media code. */
public final class MediaUtil {
    private static final Pattern XS_DATE_TIME = Pattern.compile(
            "(\\d\\d\\d\\d)\\-(\\d\\d)\\-(\\d\\d)[Tt](\\d\\d):(\\d\\d):(\\d\\d)([\\.,](\\d+))?"
                    + "([Zz]|((\\+|\\-)(\\d?\\d):?(\\d\\d)))?");

    private MediaUtil() {}

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Parses an xs:dateTime into milliseconds since the epoch. */
    public static long parseXsDateTime(String value) throws ParserException {
        Matcher m = XS_DATE_TIME.matcher(value);
        if (!m.matches()) {
            throw ParserException.createForMalformedContainer("Invalid date/time format: " + value, null);
        }
        int offsetMinutes = 0;
        if (m.group(9) != null && !m.group(9).equalsIgnoreCase("Z")) {
            offsetMinutes = Integer.parseInt(m.group(12)) * 60 + Integer.parseInt(m.group(13));
            if ("-".equals(m.group(11))) {
                offsetMinutes = -offsetMinutes;
            }
        }
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        calendar.clear();
        calendar.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6)));
        if (m.group(8) != null && !m.group(8).isEmpty()) {
            String fraction = "0." + m.group(8);
            calendar.set(Calendar.MILLISECOND, (int) (Double.parseDouble(fraction) * 1000));
        }
        return calendar.getTimeInMillis() - offsetMinutes * 60000L;
    }
}
