package records;

/** Opening of a record-style toString: the simple class name and the opening text. */
public final class RecordStrings {
    private RecordStrings() {
    }

    public static void appendClassName(Class<?> cls, StringBuilder builder, String open) {
        builder.append(cls.getSimpleName());
        builder.append(open);
    }

    public static void appendHeader(Class<?> cls, StringBuilder builder, String open) {
        appendClassName(cls, builder, open);
    }
}
