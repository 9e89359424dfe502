package app.text;

import app.callbacks.AppleAuthManager;

/**
 * Shared string helpers: builders for log lines, record-style toString/hashCode steps and stored
 * values read from the app preferences.
 */
public class Strings {

    /** Stored preference value for key; the owner only names where the value belongs. */
    public static String getValue(Object owner, String key) {
        return AppleAuthManager.getInstance().getString2(key);
    }

    public static String get(Object owner, String key) {
        return getValue(owner, key);
    }

    public static String getSessionString(Object owner, String key) {
        return getValue(owner, key);
    }

    /** Adds the field's hash to the running hash and multiplies by the factor for the next field. */
    public static int addHash(int hash, int factor, Object field) {
        return (hash + java.util.Objects.hashCode(field)) * factor;
    }

    public static int combineHash(int hash, int factor, Object field) {
        return addHash(hash, factor, field);
    }

    public static int mixString(int hash, int factor, Object field) {
        return addHash(hash, factor, field);
    }

    public static int combineString(int hash, int factor, Object field) {
        return addHash(hash, factor, field);
    }

    public static int hashCombine(int hash, int factor, Object field) {
        return addHash(hash, factor, field);
    }

    /** Appends the simple class name followed by the opening text, as in "ManagedNumber[". */
    public static void appendClassName(Class<?> type, StringBuilder builder, String open) {
        builder.append(type.getSimpleName()).append(open);
    }

    public static void appendSimpleName(Class<?> type, StringBuilder builder, String open) {
        appendClassName(type, builder, open);
    }

    public static void appendClassPrefix(Class<?> type, StringBuilder builder, String open) {
        appendClassName(type, builder, open);
    }

    /** The parts appended in order, left open for more text. */
    public static StringBuilder builderOf(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) builder.append(part);
        return builder;
    }

    public static StringBuilder newBuilder(Object... parts) {
        return builderOf(parts);
    }

    public static StringBuilder concatToBuilder(Object... parts) {
        return builderOf(parts);
    }

    public static StringBuilder builderWith(Object first, String second) {
        return builderOf(first, second);
    }

    /** The parts joined in order. */
    public static String join(Object... parts) {
        return builderOf(parts).toString();
    }

    public static String concatParts(Object... parts) {
        return join(parts);
    }

    /** third + first + second: the builder already holds the start of the text. */
    public static String concatThree(String first, String second, StringBuilder start) {
        return start.append(first).append(second).toString();
    }

    public static String appendAndBuild(String first, String second, StringBuilder start) {
        return concatThree(first, second, start);
    }

    public static String buildScreenId(String first, String second, StringBuilder start) {
        return concatThree(first, second, start);
    }

    /** prefix + number + suffix, left open for more text. */
    public static StringBuilder concat(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix);
    }

    public static StringBuilder joinNumber(int number, String prefix, String suffix) {
        return concat(number, prefix, suffix);
    }

    /** prefix + number + suffix as text, e.g. "0" + 5 + ":00" gives "05:00". */
    public static String surround(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }

    /** prefix + value + label + code + next, left open for more text. */
    public static StringBuilder buildWithCode(int code, String prefix, String value, String label, String next) {
        return new StringBuilder(prefix).append(value).append(label).append(code).append(next);
    }

    /** The builder's text followed by number and suffix. */
    public static String appendWithSuffix(int number, String suffix, StringBuilder start) {
        return start.append(number).append(suffix).toString();
    }

    /** The builder's text followed by the error's message. */
    public static String appendMessage(Throwable error, StringBuilder start) {
        return start.append(error.getMessage()).toString();
    }

    public static String appendThrowable(Throwable error, StringBuilder start) {
        return appendMessage(error, start);
    }
}
