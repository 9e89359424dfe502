package app.search;

// Tokenizer of a string property (TermConfig.tokenizerType_, EnumVerifier.VERIFIER_13).
public enum SnippetType {
    NONE(0),
    PLAIN(1),
    VERBATIM(2),
    RFC822(3),
    URL(4);

    public final int number;

    SnippetType(final int number) {
        this.number = number;
    }

    public static SnippetType forNumber(final int number) {
        for (final SnippetType value : values()) {
            if (value.number == number) {
                return value;
            }
        }
        return null;
    }
}
