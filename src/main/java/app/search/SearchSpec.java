package app.search;

import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.a_2;
import com.google.android.icing.protobuf.b;
import com.google.android.icing.protobuf.d1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;
import java.util.ArrayList;
import logging.AppLogger;
import util.MethodToInvoke;

public final class SearchSpec extends com.google.android.icing.protobuf.y_2 {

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
    private static volatile com.google.android.icing.protobuf.a1_2 PARSER = null;
    private static final SearchSpec DEFAULT_INSTANCE;
    private int bitField0_;
    private int termMatchType_;
    private long javaToNativeStartTimestampMs_;
    private JoinSpec joinSpec_;
    private boolean useReadOnlySearch_;
    private int embeddingQueryMetricType_;
    private String query_ = "";
    private com.google.android.icing.protobuf.i0 namespaceFilters_;
    private com.google.android.icing.protobuf.i0 schemaTypeFilters_;
    private com.google.android.icing.protobuf.i0 typePropertyFilters_;
    private com.google.android.icing.protobuf.i0 enabledFeatures_;
    private com.google.android.icing.protobuf.i0 embeddingQueryVectors_;
    private com.google.android.icing.protobuf.i0 queryParameterStrings_;
    private com.google.android.icing.protobuf.i0 documentUriFilters_;

    static {
        DEFAULT_INSTANCE = new SearchSpec();
        w(SearchSpec.class, DEFAULT_INSTANCE);
    }

    public SearchSpec() {
        this.namespaceFilters_ = d1_2.d;
        this.schemaTypeFilters_ = d1_2.d;
        this.documentUriFilters_ = d1_2.d;
        this.enabledFeatures_ = d1_2.d;
        this.useReadOnlySearch_ = true;
        this.typePropertyFilters_ = d1_2.d;
        this.embeddingQueryVectors_ = d1_2.d;
        this.queryParameterStrings_ = d1_2.d;
    }

    public static void addAllSchemaTypeFilters(SearchSpec spec, AppLogger filters) {
        if (!((b) spec.schemaTypeFilters_).a) {
            spec.schemaTypeFilters_ = y_2.s(spec.schemaTypeFilters_);
        }
        a_2.h(filters, spec.schemaTypeFilters_);
    }

    public static void addDocumentUriFilters(SearchSpec spec, NamespaceDocumentUris filter) {
        if (!((b) spec.documentUriFilters_).a) {
            spec.documentUriFilters_ = y_2.s(spec.documentUriFilters_);
        }
        spec.documentUriFilters_.add(filter);
    }

    public static void setQuery(SearchSpec spec, String query) {
        query.getClass();
        spec.query_ = query;
        spec.bitField0_ |= 1;
    }

    public static void addAllEnabledFeatures(SearchSpec spec, ArrayList features) {
        if (!((b) spec.enabledFeatures_).a) {
            spec.enabledFeatures_ = y_2.s(spec.enabledFeatures_);
        }
        a_2.h(features, spec.enabledFeatures_);
    }

    public static void setUseReadOnlySearch(SearchSpec spec, boolean useReadOnlySearch) {
        spec.bitField0_ |= 16;
        spec.useReadOnlySearch_ = useReadOnlySearch;
    }

    public static void addTypePropertyFilters(SearchSpec spec, SchemaTypePaths filter) {
        if (!((b) spec.typePropertyFilters_).a) {
            spec.typePropertyFilters_ = y_2.s(spec.typePropertyFilters_);
        }
        spec.typePropertyFilters_.add(filter);
    }

    public static void addEmbeddingQueryVectors(SearchSpec spec, Embedding vector) {
        if (!((b) spec.embeddingQueryVectors_).a) {
            spec.embeddingQueryVectors_ = y_2.s(spec.embeddingQueryVectors_);
        }
        spec.embeddingQueryVectors_.add(vector);
    }

    public static void setEmbeddingQueryMetricType(SearchSpec spec, EmbeddingQueryMetricType metricType) {
        spec.embeddingQueryMetricType_ = metricType.number;
        spec.bitField0_ |= 32;
    }

    public static void addAllQueryParameterStrings(SearchSpec spec, Iterable iterable) {
        if (!((b) spec.queryParameterStrings_).a) {
            spec.queryParameterStrings_ = y_2.s(spec.queryParameterStrings_);
        }
        a_2.h(iterable, spec.queryParameterStrings_);
    }

    public static void setTermMatchType(SearchSpec spec, TermMatchType termMatchType) {
        spec.termMatchType_ = termMatchType.number;
        spec.bitField0_ |= 2;
    }

    public static OptimizeStatsAltBuilder newBuilder() {
        return (OptimizeStatsAltBuilder) DEFAULT_INSTANCE.l();
    }

    public static void addAllNamespaceFilters(SearchSpec spec, AppLogger filters) {
        if (!((b) spec.namespaceFilters_).a) {
            spec.namespaceFilters_ = y_2.s(spec.namespaceFilters_);
        }
        a_2.h(filters, spec.namespaceFilters_);
    }

    @Override
    public final Object m(final int method) {
        switch (MethodToInvoke.ordinal(method)) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                final Object[] array = {"bitField0_", "query_", "termMatchType_", EnumVerifier.VERIFIER_21, "namespaceFilters_", "schemaTypeFilters_", "javaToNativeStartTimestampMs_", "joinSpec_", "enabledFeatures_", "useReadOnlySearch_", "typePropertyFilters_", SchemaTypePaths.class, "embeddingQueryVectors_", Embedding.class, "embeddingQueryMetricType_", EnumVerifier.VERIFIER_18, "queryParameterStrings_", "documentUriFilters_", NamespaceDocumentUris.class};
                final SearchSpec defaultInstance = SearchSpec.DEFAULT_INSTANCE;
                return new e1_2(defaultInstance, "", array);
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
                a1_2 parser = SearchSpec.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (SearchSpec.class) {
                    parser = SearchSpec.PARSER;
                    if (parser == null) {
                        parser = new x_2();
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
