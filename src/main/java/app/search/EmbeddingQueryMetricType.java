package app.search;

// Distance metric of an embedding query (EnumVerifier.VERIFIER_18).
public enum EmbeddingQueryMetricType {
    UNKNOWN(0),
    COSINE(1),
    DOT_PRODUCT(2),
    EUCLIDEAN(3);

    public final int number;

    EmbeddingQueryMetricType(final int number) {
        this.number = number;
    }

    public static EmbeddingQueryMetricType forNumber(final int number) {
        for (final EmbeddingQueryMetricType value : values()) {
            if (value.number == number) {
                return value;
            }
        }
        return null;
    }
}
