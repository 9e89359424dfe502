package app.logging;

import app.callbacks.AppleAuthManager;

/** Log line steps and stored settings. */
public final class Logger2 {
    private Logger2() {
    }

    /** Appends a, b, c, d to builder, left open for more text. */
    public static StringBuilder appendAll(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d);
    }

    /** first, separator, then builder's text so far and last. */
    public static String concatWithBuilder(String first, String separator, StringBuilder builder, String last) {
        builder.insert(0, separator).insert(0, first).append(last);
        return builder.toString();
    }

    /** Stores a setting; the owner only names where it belongs. */
    public static void putSetting(Object owner, String key, String value) {
        AppleAuthManager.getPrefsInstance().putString2(key, value);
    }

    public static void d(Object owner, String key, String value) {
        putSetting(owner, key, value);
    }

    /** Logs event with the label prefix + value (see logging.Logger2.logEvent). */
    public static void logEvent(String prefix, String value, Object logger, app.callbacks.AnalyticsComponent component, app.callbacks.AnalyticsEvent event) {
        logging.Logger2.logEvent(prefix, value, logger, component, event);
    }

    /** Reports message as an error through logger (see logging.Logger2.error). */
    public static void error(String message, Object logger) {
        logging.Logger2.error(message, logger);
    }
}
