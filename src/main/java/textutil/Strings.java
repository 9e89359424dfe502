package textutil;

/** StringBuilder starters for log and label text. */
public final class Strings {
    private Strings() {
    }

    /** A builder holding the parts in order; null parts append as "null", as StringBuilder does. */
    public static StringBuilder join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** A builder that starts with text. */
    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}
