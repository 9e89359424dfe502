package app.search;

// How much data a recovery lost (checked by EnumVerifier.VERIFIER_3).
public enum DataLossType {
    NO_DATA_LOSS,
    PARTIAL_LOSS,
    COMPLETE_LOSS
}
