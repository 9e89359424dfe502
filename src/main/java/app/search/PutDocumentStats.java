/*
 * Lite protobuf message holding statistics for storing one document as fields 1 to 12: an overall
 * latency, per-stage latencies for the document store and several indexes, the document size and
 * nested tokenization stats. All numeric fields are ints that read as 0 until set or parsed. The
 * static initializer registers DEFAULT_INSTANCE, which getDefaultInstance exposes and
 * dynamicMethod uses to make instances, builders and a lazily built shared parser.
 * getTokenizationStats substitutes IndexedTokenStats' default instance for a null field.
 */
package app.search;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PutDocumentStats extends com.google.protobuf.GeneratedMessageLite {
    public static final int DOCUMENT_SIZE_FIELD_NUMBER = 5;
    public static final int DOCUMENT_STORE_LATENCY_MS_FIELD_NUMBER = 2;
    public static final int EMBEDDING_INDEX_LATENCY_MS_FIELD_NUMBER = 12;
    public static final int INDEX_LATENCY_MS_FIELD_NUMBER = 3;
    public static final int INDEX_MERGE_LATENCY_MS_FIELD_NUMBER = 4;
    public static final int INTEGER_INDEX_LATENCY_MS_FIELD_NUMBER = 8;
    public static final int LATENCY_MS_FIELD_NUMBER = 1;
    public static final int LITE_INDEX_SORT_LATENCY_MS_FIELD_NUMBER = 10;
    public static final int METADATA_TERM_INDEX_LATENCY_MS_FIELD_NUMBER = 11;
    // Set on the first request in dynamicMethod case 6; volatile so the published parser is seen
    // fully built.
    private static volatile com.google.protobuf.Parser PARSER;
    public static final int QUALIFIED_ID_JOIN_INDEX_LATENCY_MS_FIELD_NUMBER = 9;
    public static final int TERM_INDEX_LATENCY_MS_FIELD_NUMBER = 7;
    public static final int TOKENIZATION_STATS_FIELD_NUMBER = 6;
    private static final PutDocumentStats DEFAULT_INSTANCE = new PutDocumentStats();
    // Presence bits; no method in this class writes them directly.
    private int bitField0_;
    private int documentSize_;
    private int documentStoreLatencyMs_;
    private int embeddingIndexLatencyMs_;
    private int indexLatencyMs_;
    private int indexMergeLatencyMs_;
    private int integerIndexLatencyMs_;
    private int latencyMs_;
    private int liteIndexSortLatencyMs_;
    private int metadataTermIndexLatencyMs_;
    private int qualifiedIdJoinIndexLatencyMs_;
    private int termIndexLatencyMs_;
    private IndexedTokenStats tokenizationStats_;

    static {
        registerDefaultInstance(PutDocumentStats.class, DEFAULT_INSTANCE);
    }

    // Returns the same instance on every call, the one registered in the static block with every
    // field at its default.
    public static PutDocumentStats getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final IndexedTokenStats getTokenizationStats() {
        // A null field means the nested message was never set or parsed, so the shared default is
        // returned rather than null.
        IndexedTokenStats tokenizationStats_ = this.tokenizationStats_;
        return tokenizationStats_ == null ? IndexedTokenStats.getDefaultInstance() : tokenizationStats_;
    }

    @Override
    protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Names appear in field-number order, from latencyMs_ for 1 to
                // embeddingIndexLatencyMs_ for 12, matching the constants above; a new field's
                // name has to be added here as well.
                Object[] os = {"bitField0_", "latencyMs_", "documentStoreLatencyMs_", "indexLatencyMs_", "indexMergeLatencyMs_", "documentSize_", "tokenizationStats_", "termIndexLatencyMs_", "integerIndexLatencyMs_", "qualifiedIdJoinIndexLatencyMs_", "liteIndexSortLatencyMs_", "metadataTermIndexLatencyMs_", "embeddingIndexLatencyMs_"};
                PutDocumentStats optimizeStats = DEFAULT_INSTANCE;
                return newMessageInfo(optimizeStats, "", os);
            case 3:
                return new PutDocumentStats();
            case 4:
                // OptimizeStatsBuilder is the builder type any cast of createBuilder for this
                // class must match.
                return new OptimizeStatsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.protobuf.Parser parser = PARSER;
                if (parser == null) {
                    synchronized (PutDocumentStats.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
