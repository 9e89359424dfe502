package logging;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;

import com.pelrenor.app.models.UserInfo;

/**
 * Small shared helpers: string building for log lines, labelled analytics events, error reports
 * and user values saved in the app preferences.
 */
public class Logger2 {

    // ---- string building: each appends its parts in order ----

    public static StringBuilder appendAll(StringBuilder builder, Object value, String label, Object value2, String label2) {
        return builder.append(value).append(label).append(value2).append(label2);
    }

    public static StringBuilder appendParts(StringBuilder builder, Object value, String label, Object value2, String label2) {
        return appendAll(builder, value, label, value2, label2);
    }

    /** Appends first, separator and last to the builder and returns the whole text. */
    public static String concat(Object first, String separator, StringBuilder builder, Object last) {
        return builder.append(first).append(separator).append(last).toString();
    }

    public static String join(Object first, String separator, StringBuilder builder, Object last) {
        return concat(first, separator, builder, last);
    }

    public static String joinLogMessage(Object first, String separator, StringBuilder builder, Object last) {
        return concat(first, separator, builder, last);
    }

    public static String concatWithBuilder(Object first, String second, StringBuilder builder, Object last) {
        return concat(first, second, builder, last);
    }

    // ---- labelled events: the label is prefix + value ----

    public static void logEvent(String prefix, String value, Object logger, AnalyticsComponent component, AnalyticsEvent event) {
        AnalyticsLogger analytics = asLogger(logger);
        if (analytics != null) {
            analytics.logEventWithLabel(component, event, prefix + value);
        }
    }

    public static void logAction(String prefix, String value, Object logger, AnalyticsComponent component, AnalyticsEvent event) {
        logEvent(prefix, value, logger, component, event);
    }

    public static void logWithPrefix(String prefix, String value, Object logger, AnalyticsComponent component, AnalyticsEvent event) {
        logEvent(prefix, value, logger, component, event);
    }

    public static void logPrefixed(String prefix, String value, Object logger, AnalyticsComponent component, AnalyticsEvent event) {
        logEvent(prefix, value, logger, component, event);
    }

    public static void logWithSuffix(String prefix, String value, Object logger, AnalyticsComponent component, AnalyticsEvent event) {
        logEvent(prefix, value, logger, component, event);
    }

    public static void logWithValue(String prefix, String value, Object logger, AnalyticsComponent component, AnalyticsEvent event) {
        logEvent(prefix, value, logger, component, event);
    }

    public static void logTitledEvent(String prefix, String value, Object logger, AnalyticsComponent component, AnalyticsEvent event) {
        logEvent(prefix, value, logger, component, event);
    }

    public static void logFailure(String prefix, String value, Object logger, AnalyticsComponent component, AnalyticsEvent event) {
        logEvent(prefix, value, logger, component, event);
    }

    // ---- error reports: the message is reported as an exception ----

    public static void logError(String message, Object logger) {
        AnalyticsLogger analytics = asLogger(logger);
        if (analytics != null) {
            analytics.reportError(new IllegalStateException(message));
        }
    }

    public static void e(String message, Object logger) {
        logError(message, logger);
    }

    public static void error(String message, Object logger) {
        logError(message, logger);
    }

    public static void logMessage(String message, Object logger) {
        logError(message, logger);
    }

    public static void reportMessage(String message, Object logger) {
        logError(message, logger);
    }

    // ---- user values: stored in the app preferences under key ----

    public static void putValue(UserInfo userInfo, String key, String value) {
        AppleAuthManager.getInstance().putString2(key, value);
    }

    public static void putSetting(UserInfo userInfo, String key, String value) {
        putValue(userInfo, key, value);
    }

    public static void putUserValue(UserInfo userInfo, String key, String value) {
        putValue(userInfo, key, value);
    }

    public static void putPreference(UserInfo userInfo, String key, String value) {
        putValue(userInfo, key, value);
    }

    public static void record(UserInfo userInfo, String key, String value) {
        putValue(userInfo, key, value);
    }

    public static void d(UserInfo userInfo, String key, String value) {
        putValue(userInfo, key, value);
    }

    private static AnalyticsLogger asLogger(Object logger) {
        return logger instanceof AnalyticsLogger ? (AnalyticsLogger) logger : null;
    }
}
