package text;

import app.callbacks.AppleAuthManager;

/**
 * Shared string helpers: builders for log lines, record-style toString/hashCode steps and stored
 * values read from the app preferences.
 */
public class Strings {

    /** Stored preference value for key; the owner only names where the value belongs. */
    public static String getString(Object owner, String key) {
        return AppleAuthManager.getInstance().getString2(key);
    }

    public static String getPreference(Object owner, String key) {
        return getString(owner, key);
    }

    /** prefix + number + suffix, left open for more text. */
    public static StringBuilder builderWithInt(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix);
    }

    public static StringBuilder builder(Object first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder joinWith(Object first, String second) {
        return builder(first, second);
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Adds the field's hash to the running hash and multiplies by the factor for the next field. */
    public static int mixHash(int hash, int factor, Object field) {
        return (hash + java.util.Objects.hashCode(field)) * factor;
    }

    public static int hashString(int hash, int factor, Object field) {
        return mixHash(hash, factor, field);
    }

    public static int hashWith(int hash, int factor, Object field) {
        return mixHash(hash, factor, field);
    }

    /** Appends the simple class name followed by the opening text, as in "PriceQuote[". */
    public static void appendClassName(Class<?> type, StringBuilder builder, String open) {
        builder.append(type.getSimpleName()).append(open);
    }

    public static void appendTypeName(Class<?> type, StringBuilder builder, String open) {
        appendClassName(type, builder, open);
    }

    public static String finishWithString(Object value, String end, StringBuilder builder) {
        return builder.append(value).append(end).toString();
    }

    public static String finishWithInt(int value, String end, StringBuilder builder) {
        return builder.append(value).append(end).toString();
    }

    /** prefix + number + suffix. */
    public static String concat(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }

    /** The parts joined in order. */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) builder.append(part);
        return builder.toString();
    }

    public static String concatThree(String a, String b, Object c) {
        return a + b + c;
    }

    public static String concatFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concatAll(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** prefix + code + middle + value. */
    public static String concatWithCode(int code, String prefix, String middle, String value) {
        return prefix + code + middle + value;
    }

    /** prefix + value + label + number + next, left open for more text. */
    public static StringBuilder build(int number, String prefix, String value, String label, String next) {
        return new StringBuilder(prefix).append(value).append(label).append(number).append(next);
    }

    public static StringBuilder concatWithNumber(int number, String prefix, String value, String label, String next) {
        return build(number, prefix, value, label, next);
    }

    /** a + b + c + d + e, left open for more text. */
    public static StringBuilder concatBuilder(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /** Debug log line "message + number" under tag. */
    public static void logNumbered(int number, String message, String tag) {
        android.util.Log.d(tag, message + number);
    }
}
