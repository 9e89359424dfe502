package mediautil;

import android.util.Log;

/** Logging for the media code. */
public final class MediaLog {
    private MediaLog() {}

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
