package app.dispatch;

import java.util.List;

/** Labels built from a number and a prefix, names of result codes, list access from the end. */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** prefix followed by the number. */
    public static String withPrefix(int n, String prefix) {
        return prefix + n;
    }

    /** prefix, number, suffix, left open for more text. */
    public static StringBuilder builderWithLong(long n, String prefix, String suffix) {
        return new StringBuilder(prefix).append(n).append(suffix);
    }

    /** The element count positions from the end (1 is the last). */
    public static Object fromEnd(List list, int count) {
        return list.get(list.size() - count);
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
}
