package app.search;

import com.google.protobuf.Internal;

// Tokenizer of a string property (TermConfig.tokenizerType_, EnumVerifier.VERIFIER_13).
public enum SnippetType implements Internal.EnumLite {
    NONE(0),
    PLAIN(1),
    VERBATIM(2),
    RFC822(3),
    URL(4);

    public final int number;

    SnippetType(final int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return this.number;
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
