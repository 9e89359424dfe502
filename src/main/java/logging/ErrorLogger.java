package logging;

import app.callbacks.AnalyticsLogger;

/** Reports an unexpected state as an error, with the message describing it. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void logError(String message, AnalyticsLogger logger) {
        logger.reportError(new IllegalStateException(message));
    }
}
