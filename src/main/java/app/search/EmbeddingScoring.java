/*
 * Protobuf-lite message carrying a double semantic score, an int query vector index and a metric
 * type stored as its raw enum number. Registration, builders, parsing and the field table all
 * start from the default instance built in the static block, and the runtime reaches them through
 * dynamicMethod. The metric type is read back only through getEmbeddingQueryMetricType, which
 * turns the stored number into an EmbeddingQueryMetricType.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class EmbeddingScoring extends GeneratedMessageLite {
    private int bitField0_;
    // Kept as an int rather than the enum, so the getter is where numbers are mapped to constants.
    private int embeddingQueryMetricType_;
    private int embeddingQueryVectorIndex_;
    private double semanticScore_;
    private static final EmbeddingScoring DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int EMBEDDING_QUERY_METRIC_TYPE_FIELD_NUMBER = 3;
    public static final int EMBEDDING_QUERY_VECTOR_INDEX_FIELD_NUMBER = 2;
    public static final int SEMANTIC_SCORE_FIELD_NUMBER = 1;

    static {
        EmbeddingScoring embeddingScoring = new EmbeddingScoring();
        DEFAULT_INSTANCE = embeddingScoring;
        registerDefaultInstance(EmbeddingScoring.class, embeddingScoring);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Field names appear in the order the runtime reads them, and the enum field is
                // followed by the verifier the runtime uses for its numbers.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "semanticScore_", "embeddingQueryVectorIndex_", "embeddingQueryMetricType_", EnumVerifier.VERIFIER_18});
            case 3:
                return new EmbeddingScoring();
            case 4:
                return new OptimizeStatsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The parser is built lazily under the class lock; the re-read inside the lock
                // keeps it to one instance even when threads race.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (EmbeddingScoring.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final EmbeddingQueryMetricType getEmbeddingQueryMetricType() {
        // Example: when forNumber yields null for the stored number, the getter answers UNKNOWN,
        // so callers never receive null.
        EmbeddingQueryMetricType embeddingQueryMetricTypeA = EmbeddingQueryMetricType.forNumber(this.embeddingQueryMetricType_);
        return embeddingQueryMetricTypeA == null ? EmbeddingQueryMetricType.UNKNOWN : embeddingQueryMetricTypeA;
    }
}
