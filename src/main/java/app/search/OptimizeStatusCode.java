package app.search;

import com.google.protobuf.Internal;

// Why a rebuild at initialization was needed (checked by EnumVerifier.VERIFIER_4).
public enum OptimizeStatusCode implements Internal.EnumLite {
    NONE(0),
    DATA_LOSS(1),
    INCONSISTENT_WITH_GROUND_TRUTH(2),
    SCHEMA_CHANGES_OUT_OF_SYNC(3),
    IO_ERROR(4),
    LEGACY_DOCUMENT_LOG_FORMAT(5),
    VERSION_CHANGED(6),
    DEPENDENCIES_CHANGED(7),
    FEATURE_FLAG_CHANGED(8),
    UNKNOWN_OUT_OF_SYNC(9),
    OPTIMIZE_OUT_OF_SYNC(10);

    public final int number;

    OptimizeStatusCode(final int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
