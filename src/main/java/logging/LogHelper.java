package logging;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;

/** Log-line helpers used by the call and push services. */
public class LogHelper {

    /** Logs prefix + value as the label of a screen event. */
    public static void logd(String prefix, String value, Object logger, AnalyticsComponent screen, AnalyticsEvent event) {
        Logger2.logEvent(prefix, value, logger, screen, event);
    }

    /** Appends the suffix to the built line and writes it to the log. */
    public static void logWithSuffix(StringBuilder builder, String suffix) {
        AnalyticsLogger.logLongMessage(builder.append(suffix).toString());
    }
}
