package app.search;

import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;
import app.search.f_2;

public final class EmbeddingScoring extends y_2 {
    private int bitField0_;
    private int embeddingQueryMetricType_;
    private int embeddingQueryVectorIndex_;
    private double semanticScore_;
    private static final EmbeddingScoring DEFAULT_INSTANCE;
    private static volatile a1_2 PARSER;
    public static final int EMBEDDING_QUERY_METRIC_TYPE_FIELD_NUMBER = 3;
    public static final int EMBEDDING_QUERY_VECTOR_INDEX_FIELD_NUMBER = 2;
    public static final int SEMANTIC_SCORE_FIELD_NUMBER = 1;

    static {
        EmbeddingScoring embeddingScoring = new EmbeddingScoring();
        DEFAULT_INSTANCE = embeddingScoring;
        y_2.w(EmbeddingScoring.class, embeddingScoring);
    }

    @Override
    public final Object m(int methodToInvoke) {
        switch (util.MethodToInvoke.ordinal(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new e1_2(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "semanticScore_", "embeddingQueryVectorIndex_", "embeddingQueryMetricType_", f_2.t});
            case 3:
                return new EmbeddingScoring();
            case 4:
                return new OptimizeStatsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                a1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (EmbeddingScoring.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new x_2();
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
        EmbeddingQueryMetricType embeddingQueryMetricTypeA = EmbeddingQueryMetricType.forNumber(this.embeddingQueryMetricType_);
        return embeddingQueryMetricTypeA == null ? EmbeddingQueryMetricType.UNKNOWN : embeddingQueryMetricTypeA;
    }
}
