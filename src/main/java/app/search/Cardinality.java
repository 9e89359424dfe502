package app.search;

// How many values a schema property holds (PropertyConfigProto.cardinality_, EnumVerifier.VERIFIER_11).
public enum Cardinality {
    UNKNOWN(0),
    REPEATED(1),
    OPTIONAL(2),
    REQUIRED(3);

    public final int number;

    Cardinality(final int number) {
        this.number = number;
    }

    public static Cardinality forNumber(final int number) {
        for (final Cardinality value : values()) {
            if (value.number == number) {
                return value;
            }
        }
        return null;
    }
}
