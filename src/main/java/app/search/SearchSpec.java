/*
 * Protobuf-lite message describing a search request: query text, term match type, several filter
 * lists, enabled features, embedding query vectors with their metric type, query parameter
 * strings, a read-only flag and a join spec. Static helpers edit a given instance in place. Scalar
 * setters store the value and OR in a presence bit, and list adders replace an unmodifiable list
 * with a mutable copy before appending. newBuilder goes through createBuilder, which lands in
 * dynamicMethod ordinal 4. dynamicMethod also supplies the schema, placing element classes and
 * EnumVerifier instances after the fields they qualify.
 */
package app.search;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;
import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SearchSpec extends GeneratedMessageLite {

    public static final int QUERY_FIELD_NUMBER = 1;
    public static final int TERM_MATCH_TYPE_FIELD_NUMBER = 2;
    public static final int NAMESPACE_FILTERS_FIELD_NUMBER = 3;
    public static final int SCHEMA_TYPE_FILTERS_FIELD_NUMBER = 4;
    public static final int ENABLED_FEATURES_FIELD_NUMBER = 8;
    public static final int USE_READ_ONLY_SEARCH_FIELD_NUMBER = 9;
    public static final int TYPE_PROPERTY_FILTERS_FIELD_NUMBER = 10;
    public static final int EMBEDDING_QUERY_VECTORS_FIELD_NUMBER = 11;
    public static final int EMBEDDING_QUERY_METRIC_TYPE_FIELD_NUMBER = 12;
    public static final int JAVA_TO_NATIVE_START_TIMESTAMP_MS_FIELD_NUMBER = 5;
    public static final int JOIN_SPEC_FIELD_NUMBER = 7;
    public static final int QUERY_PARAMETER_STRINGS_FIELD_NUMBER = 13;
    public static final int DOCUMENT_URI_FILTERS_FIELD_NUMBER = 14;
    // Lazily set by dynamicMethod ordinal 6; volatile, so the unlocked fast-path read sees a fully
    // built parser.
    private static volatile Parser PARSER = null;
    private static final SearchSpec DEFAULT_INSTANCE;
    // Presence bits set by the static setters: 1 for query, 2 for term match type, 16 for the
    // read-only flag and 32 for the embedding metric type; after setQuery and setTermMatchType it
    // holds 3.
    private int bitField0_;
    private int termMatchType_;
    private long javaToNativeStartTimestampMs_;
    private JoinSpec joinSpec_;
    private boolean useReadOnlySearch_;
    private int embeddingQueryMetricType_;
    private String query_ = "";
    private Internal.ProtobufList namespaceFilters_;
    private Internal.ProtobufList schemaTypeFilters_;
    private Internal.ProtobufList typePropertyFilters_;
    private Internal.ProtobufList enabledFeatures_;
    private Internal.ProtobufList embeddingQueryVectors_;
    private Internal.ProtobufList queryParameterStrings_;
    private Internal.ProtobufList documentUriFilters_;

    static {
        DEFAULT_INSTANCE = new SearchSpec();
        registerDefaultInstance(SearchSpec.class, DEFAULT_INSTANCE);
    }

    // Lists start as the shared empty list and are swapped for mutable copies on the first add.
    // useReadOnlySearch_ starts true, as on the default instance, without its presence bit being
    // set.
    public SearchSpec() {
        this.namespaceFilters_ = emptyProtobufList();
        this.schemaTypeFilters_ = emptyProtobufList();
        this.documentUriFilters_ = emptyProtobufList();
        this.enabledFeatures_ = emptyProtobufList();
        this.useReadOnlySearch_ = true;
        this.typePropertyFilters_ = emptyProtobufList();
        this.embeddingQueryVectors_ = emptyProtobufList();
        this.queryParameterStrings_ = emptyProtobufList();
    }

    // Copy-on-write: an unmodifiable list is first replaced by a mutable copy of itself, then
    // every element of filters is appended; each adder below follows the same pattern.
    public static void addAllSchemaTypeFilters(SearchSpec spec, Iterable filters) {
        if (!spec.schemaTypeFilters_.isModifiable()) {
            spec.schemaTypeFilters_ = mutableCopy(spec.schemaTypeFilters_);
        }
        AbstractMessageLite.addAll(filters, spec.schemaTypeFilters_);
    }

    // Appends a single entry after the same modifiability check, so repeated calls keep growing
    // the one mutable copy.
    public static void addDocumentUriFilters(SearchSpec spec, NamespaceDocumentUris filter) {
        if (!spec.documentUriFilters_.isModifiable()) {
            spec.documentUriFilters_ = mutableCopy(spec.documentUriFilters_);
        }
        spec.documentUriFilters_.add(filter);
    }

    public static void setQuery(SearchSpec spec, String query) {
        // Throws NullPointerException for a null query before anything changes, so neither the
        // field nor its presence bit is touched.
        query.getClass();
        spec.query_ = query;
        spec.bitField0_ |= 1;
    }

    public static void addAllEnabledFeatures(SearchSpec spec, ArrayList features) {
        if (!spec.enabledFeatures_.isModifiable()) {
            spec.enabledFeatures_ = mutableCopy(spec.enabledFeatures_);
        }
        AbstractMessageLite.addAll(features, spec.enabledFeatures_);
    }

    // Bit 16 records the flag as explicitly present, so even a stored true differs from the
    // constructor's default true.
    public static void setUseReadOnlySearch(SearchSpec spec, boolean useReadOnlySearch) {
        spec.bitField0_ |= 16;
        spec.useReadOnlySearch_ = useReadOnlySearch;
    }

    public static void addTypePropertyFilters(SearchSpec spec, SchemaTypePaths filter) {
        if (!spec.typePropertyFilters_.isModifiable()) {
            spec.typePropertyFilters_ = mutableCopy(spec.typePropertyFilters_);
        }
        spec.typePropertyFilters_.add(filter);
    }

    public static void addEmbeddingQueryVectors(SearchSpec spec, Embedding vector) {
        if (!spec.embeddingQueryVectors_.isModifiable()) {
            spec.embeddingQueryVectors_ = mutableCopy(spec.embeddingQueryVectors_);
        }
        spec.embeddingQueryVectors_.add(vector);
    }

    public static void setEmbeddingQueryMetricType(SearchSpec spec, EmbeddingQueryMetricType metricType) {
        // Stores the enum's number rather than the constant; a null metricType throws here, before
        // bit 32 is set.
        spec.embeddingQueryMetricType_ = metricType.number;
        spec.bitField0_ |= 32;
    }

    public static void addAllQueryParameterStrings(SearchSpec spec, Iterable iterable) {
        if (!spec.queryParameterStrings_.isModifiable()) {
            spec.queryParameterStrings_ = mutableCopy(spec.queryParameterStrings_);
        }
        AbstractMessageLite.addAll(iterable, spec.queryParameterStrings_);
    }

    public static void setTermMatchType(SearchSpec spec, TermMatchType termMatchType) {
        // The number is stored before the bit, so a null argument throws and leaves bitField0_
        // unchanged.
        spec.termMatchType_ = termMatchType.number;
        spec.bitField0_ |= 2;
    }

    // createBuilder reaches dynamicMethod ordinal 4, so the returned builder wraps
    // DEFAULT_INSTANCE; the cast holds because that case constructs OptimizeStatsAltBuilder.
    public static OptimizeStatsAltBuilder newBuilder() {
        return (OptimizeStatsAltBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void addAllNamespaceFilters(SearchSpec spec, Iterable filters) {
        if (!spec.namespaceFilters_.isModifiable()) {
            spec.namespaceFilters_ = mutableCopy(spec.namespaceFilters_);
        }
        AbstractMessageLite.addAll(filters, spec.namespaceFilters_);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                // Fields follow ascending field numbers 1 to 14, with 6 absent. VERIFIER_21 after
                // termMatchType_ and VERIFIER_18 after embeddingQueryMetricType_ check enum codes.
                // SchemaTypePaths, Embedding and NamespaceDocumentUris name the element types of
                // the lists they follow.
                final Object[] array = {"bitField0_", "query_", "termMatchType_", EnumVerifier.VERIFIER_21, "namespaceFilters_", "schemaTypeFilters_", "javaToNativeStartTimestampMs_", "joinSpec_", "enabledFeatures_", "useReadOnlySearch_", "typePropertyFilters_", SchemaTypePaths.class, "embeddingQueryVectors_", Embedding.class, "embeddingQueryMetricType_", EnumVerifier.VERIFIER_18, "queryParameterStrings_", "documentUriFilters_", NamespaceDocumentUris.class};
                final SearchSpec defaultInstance = SearchSpec.DEFAULT_INSTANCE;
                return newMessageInfo(defaultInstance, "", array);
            }
            case 3: {
                return new SearchSpec();
            }
            case 4: {
                return new OptimizeStatsAltBuilder(SearchSpec.DEFAULT_INSTANCE);
            }
            case 5: {
                return SearchSpec.DEFAULT_INSTANCE;
            }
            case 6: {
                // Same double-checked lazy parser: at most one DefaultInstanceBasedParser is
                // installed, after which no lock is taken.
                Parser parser = SearchSpec.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (SearchSpec.class) {
                    parser = SearchSpec.PARSER;
                    if (parser == null) {
                        parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        SearchSpec.PARSER = parser;
                    }
                    return parser;
                }
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }
}
