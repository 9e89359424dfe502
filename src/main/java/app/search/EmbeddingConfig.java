/*
 * Holds a protobuf-lite message with two enum-coded int fields, read back as a SearchType and as a
 * QuantizationType. The static setters z and A write the raw enum number and raise a presence bit.
 * C and D turn the stored number back into an enum and fall back to the zero value for numbers
 * they don't list. The protobuf runtime handles layout, instances and parsing through
 * dynamicMethod, all anchored on one shared DEFAULT_INSTANCE.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class EmbeddingConfig extends GeneratedMessageLite {
    // Created and registered once in the static block, then handed out by B and used by E and by
    // dynamicMethod cases 2 and 4 to 6.
    private static final EmbeddingConfig DEFAULT_INSTANCE;

    public static final int EMBEDDING_INDEXING_TYPE_FIELD_NUMBER = 1;
    private static volatile Parser PARSER = null;
    public static final int QUANTIZATION_TYPE_FIELD_NUMBER = 2;

    // Presence bits: z raises 1 for the indexing type, and A raises 2 for the quantization type.
    private int bitField0_;
    private int embeddingIndexingType_;
    private int quantizationType_;

    static {
        registerDefaultInstance(EmbeddingConfig.class, DEFAULT_INSTANCE = new EmbeddingConfig());
    }

    public EmbeddingConfig() {}

    public static void A(EmbeddingConfig embeddingConfig, QuantizationType quantizationType) {
        // Throws NullPointerException for a null message before any field is written.
        embeddingConfig.getClass();

        // Keeps the raw wire number rather than the enum; D maps it back to a QuantizationType.
        embeddingConfig.quantizationType_ = quantizationType.number;
        embeddingConfig.bitField0_ |= 2;
    }

    public static EmbeddingConfig B() {
        return DEFAULT_INSTANCE;
    }

    public final SearchType C() {
        SearchType self;

        // Stored 1 maps to LINEAR_SEARCH, while 0 or any unlisted number, such as 5, ends as
        // UNKNOWN.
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

        // Null means the number reached the default branch, which is turned into UNKNOWN here.
        return self == null ? SearchType.UNKNOWN : self;
    }

    public final QuantizationType D() {
        QuantizationType result;

        // Uses the same mapping rule as C: 1 gives QUANTIZE_8_BIT, while 0 or an unlisted number
        // such as 3 gives NONE.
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
        return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void z(EmbeddingConfig embeddingConfig, SearchType searchType) {
        embeddingConfig.getClass();

        // Keeps getNumber() of the enum, so C can read it back through its switch.
        embeddingConfig.embeddingIndexingType_ = searchType.getNumber();
        embeddingConfig.bitField0_ |= 1;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Ordinals follow GeneratedMessageLite.MethodToInvoke: 0 reports the message as
        // initialized, 1 ignores the memoize request, 2 lists field names with a verifier after
        // each enum field, 3 to 5 give a new instance, a builder or the default, and 6 gives the
        // parser.
        switch (method.ordinal()) {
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

                return newMessageInfo(DEFAULT_INSTANCE, "", args);
            case 3:
                return new EmbeddingConfig();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked lazy set-up: the volatile read skips the lock once PARSER is set,
                // and the re-read inside the lock stops a second thread from installing its own
                // parser.
                Parser parser = PARSER;

                if (parser == null) {
                    synchronized (EmbeddingConfig.class) {
                        Parser current = PARSER;

                        if (current == null) {
                            Parser lookup = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
