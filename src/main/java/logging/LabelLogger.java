package logging;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;

/** Logs an event whose label is a fixed prefix followed by a value. */
public final class LabelLogger {
    private LabelLogger() {}

    public static void logWithPrefix(String prefix, String value, AnalyticsLogger logger, AnalyticsComponent screen,
            AnalyticsEvent event) {
        logger.logEventWithLabel(screen, event, prefix + (value == null ? "" : value));
    }
}
