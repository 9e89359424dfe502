package app.util;

/** Opening of a record-style toString: the simple class name and the opening text. */
public final class ClassNames {
    private ClassNames() {
    }

    public static void appendSimpleName(Class<?> cls, StringBuilder builder, String open) {
        builder.append(cls.getSimpleName());
        builder.append(open);
    }
}
