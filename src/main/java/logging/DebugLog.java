package logging;

import android.util.Log;

/** Debug log lines of the account model. */
public final class DebugLog {
    private DebugLog() {
    }

    /** Logs message under tag at debug level. */
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
