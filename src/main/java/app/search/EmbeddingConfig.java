package app.search;

import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;
import util.MethodToInvoke;

public final class EmbeddingConfig extends y_2 {
    private static final EmbeddingConfig DEFAULT_INSTANCE;

    public static final int EMBEDDING_INDEXING_TYPE_FIELD_NUMBER = 1;
    private static volatile a1_2 PARSER = null;
    public static final int QUANTIZATION_TYPE_FIELD_NUMBER = 2;

    private int bitField0_;
    private int embeddingIndexingType_;
    private int quantizationType_;

    static {
        y_2.w(EmbeddingConfig.class, DEFAULT_INSTANCE = new EmbeddingConfig());
    }

    public EmbeddingConfig() {}

    public static void A(EmbeddingConfig embeddingConfig, QuantizationType quantizationType) {
        embeddingConfig.getClass();

        embeddingConfig.quantizationType_ = quantizationType.number;
        embeddingConfig.bitField0_ |= 2;
    }

    public static EmbeddingConfig B() {
        return DEFAULT_INSTANCE;
    }

    public final SearchType C() {
        SearchType self;

        switch (embeddingIndexingType_) {
            case 0:
                return SearchType.UNKNOWN;
            case 1:
                self = SearchType.LINEAR_SEARCH;
                break;
            default:
                self = null;
                break;
        }

        return self == null ? SearchType.UNKNOWN : self;
    }

    public final QuantizationType D() {
        QuantizationType result;

        switch (this.quantizationType_) {
            case 0:
                return QuantizationType.NONE;
            case 1:
                result = QuantizationType.QUANTIZE_8_BIT;
                break;
            default:
                result = null;
                break;
        }

        return result == null ? QuantizationType.NONE : result;
    }

    public static ProtoBuilder E() {
        return (ProtoBuilder) DEFAULT_INSTANCE.l();
    }

    public static void z(EmbeddingConfig embeddingConfig, SearchType searchType) {
        embeddingConfig.getClass();

        embeddingConfig.embeddingIndexingType_ = searchType.number;
        embeddingConfig.bitField0_ |= 1;
    }

    @Override
    public final Object m(int method) {
        switch (MethodToInvoke.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] args = {
                        "bitField0_",
                        "embeddingIndexingType_",
                        EnumVerifier.VERIFIER_1,
                        "quantizationType_",
                        EnumVerifier.VERIFIER_2

                };

                return new e1_2(DEFAULT_INSTANCE, "", args);
            case 3:
                return new EmbeddingConfig();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                a1_2 parser = PARSER;

                if (parser == null) {
                    synchronized (EmbeddingConfig.class) {
                        a1_2 current = PARSER;

                        if (current == null) {
                            x_2 lookup = new x_2();
                            PARSER = lookup;
                            return lookup;
                        }

                        return current;
                    }
                }

                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
