package app.format;

/** Formatting helper of the request log: a number between a prefix and a suffix. */
public final class TextFormat {
    private TextFormat() {
    }

    /** For example wrapNumber(70000, "<omitted len=", ">") gives "<omitted len=70000>". */
    public static String wrapNumber(long number, String prefix, String suffix) {
        return prefix + number + suffix;
    }
}
