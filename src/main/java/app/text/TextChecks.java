package app.text;

/**
 * Text checks.
 */
public final class TextChecks {
    private TextChecks() {
    }

    /** True when text has a character other than whitespace. */
    public static boolean hasText(CharSequence text) {
        return text != null && !text.toString().trim().isEmpty();
    }
}
