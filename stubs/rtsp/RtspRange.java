// Stand-in for ExoPlayer's RtspSessionTiming (RTSP module, not served): an npt Range header.
package rtsp;

import com.google.android.exoplayer2.ParserException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RtspRange {
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;
    private static final Pattern NPT = Pattern.compile("npt[:=]([.\\d]+|now)\\s?-\\s?([.\\d]+)?");

    public static final RtspRange DEFAULT = new RtspRange(0, TIME_UNSET);

    public final long startTimeMs;
    public final long stopTimeMs;

    public RtspRange(long startTimeMs, long stopTimeMs) {
        this.startTimeMs = startTimeMs;
        this.stopTimeMs = stopTimeMs;
    }

    public static RtspRange parse(String header) throws ParserException {
        Matcher m = NPT.matcher(header);
        if (!m.matches()) throw ParserException.b(header, null);
        try {
            String start = m.group(1);
            long startMs = "now".equals(start) ? 0 : (long) (Float.parseFloat(start) * 1000);
            String stop = m.group(2);
            long stopMs = stop == null ? TIME_UNSET : (long) (Float.parseFloat(stop) * 1000);
            if (stop != null && stopMs < startMs) throw ParserException.b(header, null);
            return new RtspRange(startMs, stopMs);
        } catch (NumberFormatException e) {
            throw ParserException.b(header, e);
        }
    }
}
