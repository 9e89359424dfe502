package app.search;

// How query terms match indexed terms (TermConfig/SearchSpec termMatchType_, EnumVerifier.VERIFIER_21).
public enum TermMatchType {
    UNKNOWN(0),
    EXACT_ONLY(1),
    PREFIX(2);

    public final int number;

    TermMatchType(final int number) {
        this.number = number;
    }

    public static TermMatchType forNumber(final int number) {
        for (final TermMatchType value : values()) {
            if (value.number == number) {
                return value;
            }
        }
        return null;
    }
}
