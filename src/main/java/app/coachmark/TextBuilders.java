package app.coachmark;

/** Starts log lines from their fixed parts. */
public final class TextBuilders {
    private TextBuilders() {}

    /** prefix + value + suffix, ready for more to be appended. */
    public static StringBuilder builderOf(String prefix, Object value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
