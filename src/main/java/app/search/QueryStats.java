/*
 * Records per-query processing measurements as a protobuf-lite message: query length, term count,
 * filtered namespaces and schema types, ranking strategy, scored documents, fetched hits for each
 * index, and several latencies in milliseconds. The class has no accessors, so its fields are
 * reached only through the message info that dynamicMethod builds. The default instance registered
 * at class load seeds parsing, new instances and builders. SearchStats embeds this type as its
 * parent and child stats.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/** Stats for query processing. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class QueryStats extends GeneratedMessageLite {
    public static final int QUERY_LENGTH_FIELD_NUMBER = 1;
    public static final int NUM_TERMS_FIELD_NUMBER = 2;
    public static final int NUM_NAMESPACES_FILTERED_FIELD_NUMBER = 3;
    public static final int NUM_SCHEMA_TYPES_FILTERED_FIELD_NUMBER = 4;
    public static final int RANKING_STRATEGY_FIELD_NUMBER = 5;
    public static final int NUM_DOCUMENTS_SCORED_FIELD_NUMBER = 6;
    public static final int PARSE_QUERY_LATENCY_MS_FIELD_NUMBER = 7;
    public static final int SCORING_LATENCY_MS_FIELD_NUMBER = 8;
    public static final int IS_NUMERIC_QUERY_FIELD_NUMBER = 9;
    public static final int NUM_FETCHED_HITS_LITE_INDEX_FIELD_NUMBER = 10;
    public static final int NUM_FETCHED_HITS_MAIN_INDEX_FIELD_NUMBER = 11;
    public static final int NUM_FETCHED_HITS_INTEGER_INDEX_FIELD_NUMBER = 12;
    public static final int QUERY_PROCESSOR_LEXER_EXTRACT_TOKEN_LATENCY_MS_FIELD_NUMBER = 13;
    public static final int QUERY_PROCESSOR_PARSER_CONSUME_QUERY_LATENCY_MS_FIELD_NUMBER = 14;
    public static final int QUERY_PROCESSOR_QUERY_VISITOR_LATENCY_MS_FIELD_NUMBER = 15;
    private static final QueryStats DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    // Presence bits for the scalar fields below; it is the first name handed to newMessageInfo.
    private int bitField0_;
    private boolean isNumericQuery_;
    private int numDocumentsScored_;
    private int numFetchedHitsIntegerIndex_;
    private int numFetchedHitsLiteIndex_;
    private int numFetchedHitsMainIndex_;
    private int numNamespacesFiltered_;
    private int numSchemaTypesFiltered_;
    private int numTerms_;
    private int parseQueryLatencyMs_;
    private int queryLength_;
    private int queryProcessorLexerExtractTokenLatencyMs_;
    private int queryProcessorParserConsumeQueryLatencyMs_;
    private int queryProcessorQueryVisitorLatencyMs_;
    // Stores an enum by its number; in the message info it is paired with the verifier listed
    // right after it.
    private int rankingStrategy_;
    private int scoringLatencyMs_;

    static {
        final QueryStats defaultInstance;
        // Registers the instance before DEFAULT_INSTANCE is assigned, so the library can find this
        // class's default by its type.
        registerDefaultInstance(QueryStats.class, defaultInstance = new QueryStats());
        DEFAULT_INSTANCE = defaultInstance;
    }

    // Performs the generated-message operation selected by the given index.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 6: {
                Parser parser;
                // Double-checked locking on the volatile PARSER: once it is set, callers skip the
                // lock, and the inner recheck keeps two racing threads from each creating a
                // parser.
                if ((parser = QueryStats.PARSER) == null) {
                    synchronized (QueryStats.class) {
                        if ((parser = QueryStats.PARSER) == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            QueryStats.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 5: {
                return QueryStats.DEFAULT_INSTANCE;
            }
            case 4: {
                return new OptimizeStatsBuilder(QueryStats.DEFAULT_INSTANCE);
            }
            case 3: {
                return new QueryStats();
            }
            case 2: {
                // Names every field of the class with bitField0_ first; EnumVerifier.VERIFIER_17
                // follows rankingStrategy_, which pairs that enum field with its value check.
                return newMessageInfo(QueryStats.DEFAULT_INSTANCE, "", new Object[] { "bitField0_", "queryLength_", "numTerms_", "numNamespacesFiltered_", "numSchemaTypesFiltered_", "rankingStrategy_", EnumVerifier.VERIFIER_17, "numDocumentsScored_", "parseQueryLatencyMs_", "scoringLatencyMs_", "isNumericQuery_", "numFetchedHitsLiteIndex_", "numFetchedHitsMainIndex_", "numFetchedHitsIntegerIndex_", "queryProcessorLexerExtractTokenLatencyMs_", "queryProcessorParserConsumeQueryLatencyMs_", "queryProcessorQueryVisitorLatencyMs_" });
            }
            case 1: {
                // The initialized flag is fixed, so a request to store it returns nothing.
                return null;
            }
            case 0: {
                // 1 means every instance counts as initialized, so building never fails on missing
                // fields.
                return (byte)1;
            }
        }
    }
}
