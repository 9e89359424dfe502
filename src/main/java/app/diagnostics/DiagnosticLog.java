package app.diagnostics;

import android.util.Log;

/** Debug lines of the app's own diagnostics, written to the device log under their tag. */
public final class DiagnosticLog {
    private DiagnosticLog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
