package util;

/**
 * Positions of the app's int-coded kinds, which count from 1: kind k is at position k - 1.
 * Kind 0 stands for no kind and is refused.
 */
public final class MethodToInvoke {
    private MethodToInvoke() {
    }

    /** The position of an encodation mode, counted from 1 like every kind. */
    public static int getLatchMode(int kind) {
        return ordinal(kind);
    }

    public static int getMethodIndex(int kind) {
        if (kind == 0) {
            throw new NullPointerException("no kind");
        }
        return kind - 1;
    }

    public static int toFormatCategory(int kind) {
        if (kind == 0) {
            throw new NullPointerException("no kind");
        }
        return kind - 1;
    }

    public static int ordinal(int kind) {
        if (kind == 0) {
            throw new NullPointerException("no kind");
        }
        return kind - 1;
    }

    public static int ordinalOf(int kind) {
        if (kind == 0) {
            throw new NullPointerException("no kind");
        }
        return kind - 1;
    }

    public static int statusIndex(int kind) {
        if (kind == 0) {
            throw new NullPointerException("no kind");
        }
        return kind - 1;
    }

    public static int titleIndex(int kind) {
        if (kind == 0) {
            throw new NullPointerException("no kind");
        }
        return kind - 1;
    }

    /** a followed by b. */
    public static String concat(String a, String b) {
        return a + b;
    }

    public static String buildKey(String a, String b) {
        return a + b;
    }

    /** The kinds 1..count, in order (e.g. the four plan periods for count 4). */
    public static int[] values(int count) {
        int[] kinds = new int[count];
        for (int i = 0; i < count; i++) {
            kinds[i] = i + 1;
        }
        return kinds;
    }

    public static int toIndex(int kind) {
        return ordinal(kind);
    }

    public static int classify(int kind) {
        return ordinal(kind);
    }

    public static int getPromotionType(int kind) {
        return ordinal(kind);
    }

    /** Same as {@link #values}. */
    public static int[] enumOrdinals(int count) {
        return values(count);
    }

    /** a followed by b. */
    public static String build(String a, String b) {
        return a + b;
    }

    /** a followed by b. */
    public static String formatKey(String a, String b) {
        return a + b;
    }

    /** a followed by b. */
    public static String formatError(String a, String b) {
        return a + b;
    }
}
