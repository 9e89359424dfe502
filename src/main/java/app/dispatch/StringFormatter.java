package app.dispatch;

import java.util.List;

/** Labels built from a number and a prefix, names of result codes, list access from the end. */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** prefix followed by the number. */
    public static String appendInt(int n, String prefix) {
        return prefix + n;
    }

    public static String appendNumber(int n, String prefix) {
        return prefix + n;
    }

    public static String concat(int n, String prefix) {
        return prefix + n;
    }

    public static String f(int n, String prefix) {
        return prefix + n;
    }

    public static String format(int n, String prefix) {
        return prefix + n;
    }

    public static String formatWithPrefix(int n, String prefix) {
        return prefix + n;
    }

    public static String withCode(int n, String prefix) {
        return prefix + n;
    }

    public static String withNumber(int n, String prefix) {
        return prefix + n;
    }

    public static String withPrefix(int n, String prefix) {
        return prefix + n;
    }

    /** prefix, number, suffix, left open for more text. */
    public static StringBuilder builderWithLong(long n, String prefix, String suffix) {
        return new StringBuilder(prefix).append(n).append(suffix);
    }

    public static StringBuilder formatPair(long n, String prefix, String suffix) {
        return builderWithLong(n, prefix, suffix);
    }

    public static StringBuilder longMessage(long n, String prefix, String suffix) {
        return builderWithLong(n, prefix, suffix);
    }

    /** The element count positions from the end (1 is the last). */
    public static Object fromEnd(List list, int count) {
        return list.get(list.size() - count);
    }

    public static Object getAt(List list, int fromEnd) {
        return fromEnd(list, fromEnd);
    }

    /** Sign-in kinds: 1 Google, 2 Apple, 3 email. */
    public static String authTypeName(int type) {
        switch (type) {
            case 1:
                return "GOOGLE";
            case 2:
                return "APPLE";
            case 3:
                return "EMAIL";
            default:
                return "null";
        }
    }

    public static String typeName(int type) {
        return authTypeName(type);
    }

    /** Sign-in failure reasons: 1 developer error, 2 cancelled, 3 network error, 4 other. */
    public static String failureReasonName(int reason) {
        switch (reason) {
            case 1:
                return "DEVELOPER_ERROR";
            case 2:
                return "CANCELLED";
            case 3:
                return "NETWORK_ERROR";
            case 4:
                return "UNKNOWN";
            default:
                return "null";
        }
    }

    public static String failureReasonKey(int reason) {
        return failureReasonName(reason).toLowerCase(java.util.Locale.ROOT);
    }

    public static String formatReason(int reason) {
        return failureReasonName(reason);
    }

    public static String describeGoogleReason(int reason) {
        return failureReasonKey(reason);
    }

    public static String describeAppleReason(int reason) {
        return failureReasonKey(reason);
    }
}
