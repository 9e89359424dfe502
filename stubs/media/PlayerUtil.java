// Stand-in for the media player's utilities (R8-renamed): error logging and the SNTP clock offset.
package media;

import android.util.Log;

public final class PlayerUtil {
    public static final Object sntpLock = new Object();
    public static boolean sntpInitialized;
    public static long sntpOffsetMs;

    private PlayerUtil() {
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
