/*
 * Defines a protobuf-lite message of thirteen numeric fields covering latencies, document and
 * namespace counts, storage sizes before and after, and times since earlier optimize runs. One
 * default instance is created and registered at class load, and getDefaultInstance returns it.
 * Only the original-document count has a getter; the protobuf runtime reads and writes every field
 * through the layout that dynamicMethod builds. The same method hands out new instances, an
 * OptimizeStatsBuilder and a shared parser created on first request.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class OptimizeStats extends GeneratedMessageLite {

    public static final int DOCUMENT_STORE_OPTIMIZE_LATENCY_MS_FIELD_NUMBER = 2;
    public static final int INDEX_RESTORATION_LATENCY_MS_FIELD_NUMBER = 3;
    public static final int INDEX_RESTORATION_MODE_FIELD_NUMBER = 10;
    public static final int LATENCY_MS_FIELD_NUMBER = 1;
    public static final int NUM_DELETED_DOCUMENTS_FIELD_NUMBER = 5;
    public static final int NUM_DELETED_NAMESPACES_FIELD_NUMBER = 12;
    public static final int NUM_EXPIRED_DOCUMENTS_FIELD_NUMBER = 6;
    public static final int NUM_ORIGINAL_DOCUMENTS_FIELD_NUMBER = 4;
    public static final int NUM_ORIGINAL_NAMESPACES_FIELD_NUMBER = 11;
    public static final int STORAGE_SIZE_AFTER_FIELD_NUMBER = 8;
    public static final int STORAGE_SIZE_BEFORE_FIELD_NUMBER = 7;
    public static final int TIME_SINCE_LAST_OPTIMIZE_MS_FIELD_NUMBER = 9;
    public static final int TIME_SINCE_LAST_SUCCESSFUL_OPTIMIZE_MS_FIELD_NUMBER = 13;
    private static final OptimizeStats DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private int bitField0_;
    private int documentStoreOptimizeLatencyMs_;
    private int indexRestorationLatencyMs_;
    private int indexRestorationMode_;
    private int latencyMs_;
    private int numDeletedDocuments_;
    private int numDeletedNamespaces_;
    private int numExpiredDocuments_;
    private int numOriginalDocuments_;
    private int numOriginalNamespaces_;
    // Sizes and the two elapsed-time fields are long, unlike the int latencies and counts.
    private long storageSizeAfter_;
    private long storageSizeBefore_;
    private long timeSinceLastOptimizeMs_;
    private long timeSinceLastSuccessfulOptimizeMs_;

    static {
        DEFAULT_INSTANCE = new OptimizeStats();
        registerDefaultInstance(OptimizeStats.class, DEFAULT_INSTANCE);
    }

    public static OptimizeStats getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getNumOriginalDocuments() {
        // Returns 0 when the field was never set, the int default.
        return this.numOriginalDocuments_;
    }

    // Generated message dispatch: initialization state, message info, instances, builder and parser.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                // Reports every instance as already initialized, so case 1 has nothing to store.
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Fields are listed in field-number order from 1 to 13, and
                // EnumVerifier.VERIFIER_9, directly after indexRestorationMode_, is the value
                // check the runtime uses for that enum field.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "latencyMs_", "documentStoreOptimizeLatencyMs_", "indexRestorationLatencyMs_", "numOriginalDocuments_", "numDeletedDocuments_", "numExpiredDocuments_", "storageSizeBefore_", "storageSizeAfter_", "timeSinceLastOptimizeMs_", "indexRestorationMode_", EnumVerifier.VERIFIER_9, "numOriginalNamespaces_", "numDeletedNamespaces_", "timeSinceLastSuccessfulOptimizeMs_"});
            case 3:
                return new OptimizeStats();
            case 4:
                return new OptimizeStatsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (OptimizeStats.class) {
                    // The second read of PARSER inside the lock stops racing threads from creating
                    // two parsers.
                    parser = PARSER;
                    if (parser == null) {
                        parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
