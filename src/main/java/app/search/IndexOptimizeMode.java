package app.search;

// Whether a property may be used in scoring (PropertyConfigProto.scorableType_, EnumVerifier.VERIFIER_20).
public enum IndexOptimizeMode {
    UNKNOWN(0),
    DISABLED(1),
    ENABLED(2);

    public final int number;

    IndexOptimizeMode(final int number) {
        this.number = number;
    }

    public static IndexOptimizeMode forNumber(final int number) {
        for (final IndexOptimizeMode value : values()) {
            if (value.number == number) {
                return value;
            }
        }
        return null;
    }
}
