// Stand-in for ExoPlayer's Util time conversion: milliseconds to microseconds (C.TIME_UNSET kept).
package timing;

public final class Preconditions2 {
    private Preconditions2() {
    }

    public static long msToUs(long timeMs) {
        return (timeMs == Long.MIN_VALUE + 1 || timeMs == Long.MIN_VALUE) ? timeMs : timeMs * 1000;
    }
}
