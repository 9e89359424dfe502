package text;

/** Builders for log lines made of alternating texts and values. */
public final class StringHelper {
    private StringHelper() {
    }

    /** A builder holding the parts in order, left open for more text. */
    public static StringBuilder start(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static StringBuilder builderOf(Object... parts) {
        return start(parts);
    }

    /** Appends first, then secondLabel and second, then nextLabel, to builder. */
    public static StringBuilder appendCounts(int first, int second, String secondLabel, String nextLabel, StringBuilder builder) {
        return builder.append(first).append(secondLabel).append(second).append(nextLabel);
    }
}
