package app.logging;

import app.callbacks.AnalyticsLogger;

/** Finishes a log line and writes it to the app log. */
public final class LogHelper {
    private LogHelper() {}

    public static void appendAndLog(StringBuilder builder, String tail) {
        builder.append(tail);
        AnalyticsLogger.logLongMessage(builder.toString());
    }
}
