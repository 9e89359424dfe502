package dates;

import android.content.Context;

import java.text.DateFormat;
import java.util.Calendar;

/** Dates as the user reads them, in the device's date format. */
public final class DateUtils {
    private DateUtils() {}

    /** The calendar date the given number of days from now, e.g. "Jan 30, 2026". */
    public static String formatDaysFromNow(Context context, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        DateFormat format = android.text.format.DateFormat.getMediumDateFormat(context);
        return format.format(calendar.getTime());
    }
}
