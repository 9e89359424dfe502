package app.util;

import app.callbacks.AppleAuthManager;

import java.util.Objects;

/** Shared string steps: record-style toString/hashCode parts, labels, stored values. */
public final class Strings {
    private Strings() {
    }

    /** Appends the class's simple name and opener, as in "Name[". */
    public static void appendClassName(Class cls, StringBuilder sb, String opener) {
        sb.append(cls.getSimpleName()).append(opener);
    }

    public static void appendHeader(Class cls, StringBuilder sb, String opener) {
        appendClassName(cls, sb, opener);
    }

    public static void appendSimpleName(Class cls, StringBuilder sb, String opener) {
        appendClassName(cls, sb, opener);
    }

    public static void v(Class cls, StringBuilder sb, String opener) {
        appendClassName(cls, sb, opener);
    }

    /** "prefix + index + suffix", e.g. (2, "The String at ", " is null.") gives "The String at 2 is null.". */
    public static String formatIndexError(int index, String prefix, String suffix) {
        return prefix + index + suffix;
    }

    /** Appends the words of text joined by separator, e.g. ("too expensive", "_") appends "too_expensive". */
    public static String joinWithSeparator(String text, String separator, StringBuilder builder) {
        String trimmed = text == null ? "" : text.trim();
        return builder.append(trimmed.isEmpty() ? "" : String.join(separator, trimmed.split("\\s+"))).toString();
    }

    public static String appendMessage(Throwable e, StringBuilder prefix) {
        return prefix.append(e == null ? null : e.getMessage()).toString();
    }

    /** One hash step: (hash + hash of value) * factor. */
    public static int combineHash(int hash, int factor, Object value) {
        return (hash + Objects.hashCode(value)) * factor;
    }

    public static int hashCombineString(int hash, int factor, Object value) {
        return combineHash(hash, factor, value);
    }

    public static String g(Object value, String prefix) {
        return prefix + value;
    }

    public static String i(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** A stored setting; the owner only names where it belongs. */
    public static String getStringPref(Object owner, String key) {
        return AppleAuthManager.getPrefsInstance().getString2(key);
    }

    public static String read(Object owner, String key) {
        return getStringPref(owner, key);
    }
}
