package app.search;

import com.google.protobuf.Internal;

// How much data a recovery lost (checked by EnumVerifier.VERIFIER_3).
public enum DataLossType implements Internal.EnumLite {
    NO_DATA_LOSS(0),
    PARTIAL_LOSS(1),
    COMPLETE_LOSS(2);

    public final int number;

    DataLossType(final int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
