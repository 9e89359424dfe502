package app.analytics;

import app.callbacks.AnalyticsLogger;

/**
 * Reports a diagnostic message under a tag to the app log.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void report(String tag, String message) {
        AnalyticsLogger.logLongMessage(tag + ": " + message);
    }
}
