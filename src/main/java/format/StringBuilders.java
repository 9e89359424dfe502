package format;

/** Builders for log lines assembled from parts. */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** A builder holding first, second and third in order, for the caller to append to. */
    public static StringBuilder concatBuilder(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }
}
