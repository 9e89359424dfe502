package app.text;

/** StringBuilder helpers. */
public final class Builders {
    private Builders() {
    }

    /** A builder holding prefix, value and suffix, ready for more parts. */
    public static StringBuilder wrap(String value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
