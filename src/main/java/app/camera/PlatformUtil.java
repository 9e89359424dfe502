package app.camera;

import android.os.Build;

/** Platform helpers: the API level (read once), an empty byte array and ms to us. */
public final class PlatformUtil {
    public static final int a = Build.VERSION.SDK_INT;

    /** An empty byte array, shared. */
    public static final byte[] EMPTY_BYTES = new byte[0];

    private PlatformUtil() {
    }

    /** msToUs: milliseconds to microseconds; the unset (-9223372036854775807) and end-of-source (Long.MIN_VALUE) markers stay as they are. */
    public static long msToUs(long timeMs) {
        return (timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE) ? timeMs : timeMs * 1000;
    }
}
