package app.search;

// Why a rebuild at initialization was needed (checked by EnumVerifier.VERIFIER_4).
public enum OptimizeStatusCode {
    NONE,
    DATA_LOSS,
    INCONSISTENT_WITH_GROUND_TRUTH,
    SCHEMA_CHANGES_OUT_OF_SYNC,
    IO_ERROR,
    LEGACY_DOCUMENT_LOG_FORMAT,
    VERSION_CHANGED,
    DEPENDENCIES_CHANGED,
    FEATURE_FLAG_CHANGED,
    UNKNOWN_OUT_OF_SYNC,
    OPTIMIZE_OUT_OF_SYNC
}
