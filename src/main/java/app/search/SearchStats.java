/*
 * Collects per-search metrics as a protobuf-lite message: term and filter counts, ranking
 * strategy, paging figures, many latencies in milliseconds, a native-to-Java start timestamp, hit
 * buffer sizes for the lite index, and QueryStats for the parent and child sides of a join. Each
 * optional field's presence is one bit of bitField0_, which the static setter sets as it writes
 * the value. getDefaultInstance exposes the instance registered at class load, and
 * SearchResultPage uses it when a page has no stats. Other reads and writes go through the message
 * info built in dynamicMethod.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;


/** Stats for search. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class SearchStats extends GeneratedMessageLite {
    public static final int NUM_TERMS_FIELD_NUMBER = 1;
    public static final int NUM_NAMESPACES_FILTERED_FIELD_NUMBER = 2;
    public static final int NUM_SCHEMA_TYPES_FILTERED_FIELD_NUMBER = 3;
    public static final int RANKING_STRATEGY_FIELD_NUMBER = 4;
    public static final int IS_FIRST_PAGE_FIELD_NUMBER = 5;
    public static final int REQUESTED_PAGE_SIZE_FIELD_NUMBER = 6;
    public static final int NUM_RESULTS_RETURNED_CURRENT_PAGE_FIELD_NUMBER = 7;
    public static final int NUM_DOCUMENTS_SCORED_FIELD_NUMBER = 8;
    // Field numbers jump from 8 to 10; none of these constants uses 9.
    public static final int LATENCY_MS_FIELD_NUMBER = 10;
    public static final int PARSE_QUERY_LATENCY_MS_FIELD_NUMBER = 11;
    public static final int SCORING_LATENCY_MS_FIELD_NUMBER = 12;
    public static final int RANKING_LATENCY_MS_FIELD_NUMBER = 13;
    public static final int DOCUMENT_RETRIEVAL_LATENCY_MS_FIELD_NUMBER = 14;
    public static final int NUM_RESULTS_WITH_SNIPPETS_FIELD_NUMBER = 15;
    public static final int QUERY_LENGTH_FIELD_NUMBER = 16;
    public static final int LOCK_ACQUISITION_LATENCY_MS_FIELD_NUMBER = 17;
    public static final int NATIVE_TO_JAVA_START_TIMESTAMP_MS_FIELD_NUMBER = 18;
    public static final int JAVA_TO_NATIVE_JNI_LATENCY_MS_FIELD_NUMBER = 19;
    public static final int NATIVE_TO_JAVA_JNI_LATENCY_MS_FIELD_NUMBER = 20;
    public static final int JOIN_LATENCY_MS_FIELD_NUMBER = 21;
    public static final int NUM_JOINED_RESULTS_RETURNED_CURRENT_PAGE_FIELD_NUMBER = 22;
    public static final int IS_JOIN_QUERY_FIELD_NUMBER = 23;
    public static final int PARENT_SEARCH_STATS_FIELD_NUMBER = 24;
    public static final int CHILD_SEARCH_STATS_FIELD_NUMBER = 25;
    public static final int LITE_INDEX_HIT_BUFFER_BYTE_SIZE_FIELD_NUMBER = 26;
    public static final int LITE_INDEX_HIT_BUFFER_UNSORTED_BYTE_SIZE_FIELD_NUMBER = 27;
    private static final SearchStats DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    // Presence bits for the optional fields; setNativeToJavaJniLatencyMs shows how a bit is
    // placed.
    private int bitField0_;
    private QueryStats childSearchStats_;
    private int documentRetrievalLatencyMs_;
    private boolean isFirstPage_;
    private boolean isJoinQuery_;
    private int javaToNativeJniLatencyMs_;
    private int joinLatencyMs_;
    private int latencyMs_;
    // Byte sizes, like the timestamp below, are held as long, while counts and latencies are int.
    private long liteIndexHitBufferByteSize_;
    private long liteIndexHitBufferUnsortedByteSize_;
    private int lockAcquisitionLatencyMs_;
    private int nativeToJavaJniLatencyMs_;
    private long nativeToJavaStartTimestampMs_;
    private int numDocumentsScored_;
    private int numJoinedResultsReturnedCurrentPage_;
    private int numNamespacesFiltered_;
    private int numResultsReturnedCurrentPage_;
    private int numResultsWithSnippets_;
    private int numSchemaTypesFiltered_;
    private int numTerms_;
    private QueryStats parentSearchStats_;
    private int parseQueryLatencyMs_;
    private int queryLength_;
    private int rankingLatencyMs_;
    private int rankingStrategy_;
    private int requestedPageSize_;
    private int scoringLatencyMs_;

    static {
        final SearchStats defaultInstance;
        registerDefaultInstance(SearchStats.class, defaultInstance = new SearchStats());
        DEFAULT_INSTANCE = defaultInstance;
    }

    // Returns the instance built in the static block; SearchResultPage.getQueryStats hands this
    // out when no stats are set.
    public static SearchStats getDefaultInstance() {
        return SearchStats.DEFAULT_INSTANCE;
    }

    // Writes into the given message in place. The mask 0x40000 is 1 << 18: counting numTerms_ as
    // bit 0, nativeToJavaJniLatencyMs_ is the nineteenth scalar listed to newMessageInfo, so it
    // owns bit 18.
    public static void setNativeToJavaJniLatencyMs(final SearchStats searchStats, final int nativeToJavaJniLatencyMs_) {
        searchStats.bitField0_ |= 0x40000;
        searchStats.nativeToJavaJniLatencyMs_ = nativeToJavaJniLatencyMs_;
    }

    // Returns the raw long, so a timestamp that was never set reads as 0.
    public final long getNativeToJavaStartTimestampMs() {
        return this.nativeToJavaStartTimestampMs_;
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
                // Double-checked locking: the volatile PARSER lets later calls skip the lock, and
                // the inner recheck keeps racing threads from building two parsers.
                if ((parser = SearchStats.PARSER) == null) {
                    synchronized (SearchStats.class) {
                        if ((parser = SearchStats.PARSER) == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            SearchStats.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 5: {
                return SearchStats.DEFAULT_INSTANCE;
            }
            case 4: {
                return new OptimizeStatsBuilder(SearchStats.DEFAULT_INSTANCE);
            }
            case 3: {
                return new SearchStats();
            }
            case 2: {
                // EnumVerifier.VERIFIER_17 follows rankingStrategy_ to pair that enum field with
                // its check. parentSearchStats_ and childSearchStats_ are QueryStats sub-messages,
                // not nested SearchStats.
                return newMessageInfo(SearchStats.DEFAULT_INSTANCE, "", new Object[] { "bitField0_", "numTerms_", "numNamespacesFiltered_", "numSchemaTypesFiltered_", "rankingStrategy_", EnumVerifier.VERIFIER_17, "isFirstPage_", "requestedPageSize_", "numResultsReturnedCurrentPage_", "numDocumentsScored_", "latencyMs_", "parseQueryLatencyMs_", "scoringLatencyMs_", "rankingLatencyMs_", "documentRetrievalLatencyMs_", "numResultsWithSnippets_", "queryLength_", "lockAcquisitionLatencyMs_", "nativeToJavaStartTimestampMs_", "javaToNativeJniLatencyMs_", "nativeToJavaJniLatencyMs_", "joinLatencyMs_", "numJoinedResultsReturnedCurrentPage_", "isJoinQuery_", "parentSearchStats_", "childSearchStats_", "liteIndexHitBufferByteSize_", "liteIndexHitBufferUnsortedByteSize_" });
            }
            case 1: {
                return null;
            }
            case 0: {
                // Returns 1, so every instance counts as initialized and building never fails on
                // missing fields.
                return (byte)1;
            }
        }
    }
}
