package util;

/** Helpers for the hand-written record-style toString and hashCode methods. */
public final class Strings {
    private Strings() {
    }

    /** Appends the simple class name followed by the opening text, as in "ShowState[". */
    public static void appendClassName(Class<?> cls, StringBuilder sb, String open) {
        sb.append(cls.getSimpleName());
        sb.append(open);
    }

    /** Adds the field's hash to the running hash and multiplies by the factor for the next field. */
    public static int mixHash(int hash, int factor, Object field) {
        return (hash + java.util.Objects.hashCode(field)) * factor;
    }

    /** Same as appendClassName. */
    public static void appendSimpleName(Class<?> cls, StringBuilder sb, String open) {
        appendClassName(cls, sb, open);
    }

    /** Same step as mixHash. */
    public static int combineHash(int hash, int factor, Object field) {
        return mixHash(hash, factor, field);
    }
}
