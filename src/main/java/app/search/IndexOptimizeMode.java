package app.search;

import com.google.protobuf.Internal;

// Whether a property may be used in scoring (PropertyConfigProto.scorableType_, EnumVerifier.VERIFIER_20).
public enum IndexOptimizeMode implements Internal.EnumLite {
    UNKNOWN(0),
    DISABLED(1),
    ENABLED(2);

    public final int number;

    IndexOptimizeMode(final int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return this.number;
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
