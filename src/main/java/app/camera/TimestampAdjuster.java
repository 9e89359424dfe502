package app.camera;

/**
 * Adjusts sample timestamps of a stream so they start at a chosen first timestamp. -9223372036854775807
 * means no value yet.
 */
public class TimestampAdjuster {
    private static final long TIME_UNSET = -9223372036854775807L;

    /** The first sample timestamp asked for; Long.MAX_VALUE means 0. */
    public long a;
    /** Offset added to unadjusted timestamps. */
    public long b = TIME_UNSET;
    /** The last unadjusted timestamp seen. */
    public long c = TIME_UNSET;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        this.a = firstSampleTimestampUs;
    }

    /** The first sample timestamp, TIME_UNSET while not known. */
    public synchronized long c() {
        if (a == Long.MAX_VALUE) {
            return 0;
        }
        return a == Long.MAX_VALUE - 1 ? TIME_UNSET : a;
    }
}
