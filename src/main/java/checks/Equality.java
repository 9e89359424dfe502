package checks;

/** Null-safe equality of two entries. */
public final class Equality {
    private Equality() {
    }

    /** True when both are null or a.equals(b). */
    public static boolean isSameEntry(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
