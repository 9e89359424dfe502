// Stand-in for ExoPlayer's Util (not served): time conversion and the SDK level.
package util;

import android.os.Build;

public final class IndexStorageInfo {
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    private IndexStorageInfo() {}

    /** Milliseconds to microseconds; the unset (MIN+1) and end-of-source (MIN) markers pass through. */
    public static long toMicros(long timeMs) {
        if (timeMs == Long.MIN_VALUE + 1 || timeMs == Long.MIN_VALUE) return timeMs;
        return timeMs * 1000;
    }
}
