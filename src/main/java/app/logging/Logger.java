package app.logging;

import android.util.Log;

/** Logging to the platform log. */
public final class Logger {
    private Logger() {
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
