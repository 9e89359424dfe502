/*
 * Holds document-store statistics as a protobuf-lite message: alive, deleted and expired document
 * counts kept as int, byte sizes of the store, log, mappers and caches kept as long, a namespace
 * count, and a list of per-namespace entries. A single default instance is created and registered
 * when the class loads, and getDefaultInstance hands it out. dynamicMethod is how the protobuf
 * runtime reaches this class: it reads the field table, creates instances and builders, gets the
 * default instance and fetches a parser that is built only when first asked for.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.Internal;

/**
 * Encapsulates the detailed statistics of document store.
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class DocumentStorageInfo extends GeneratedMessageLite {
    // Bit flags passed to the runtime as the first entry of the field table built in
    // dynamicMethod.
    private int bitField0_;
    public static final int NUM_ALIVE_DOCUMENTS_FIELD_NUMBER = 1;
    private int numAliveDocuments_;
    public static final int NUM_DELETED_DOCUMENTS_FIELD_NUMBER = 2;
    private int numDeletedDocuments_;
    public static final int NUM_EXPIRED_DOCUMENTS_FIELD_NUMBER = 3;
    private int numExpiredDocuments_;
    public static final int DOCUMENT_STORE_SIZE_FIELD_NUMBER = 4;
    private long documentStoreSize_;
    public static final int DOCUMENT_LOG_SIZE_FIELD_NUMBER = 5;
    private long documentLogSize_;
    public static final int KEY_MAPPER_SIZE_FIELD_NUMBER = 6;
    private long keyMapperSize_;
    public static final int DOCUMENT_ID_MAPPER_SIZE_FIELD_NUMBER = 7;
    private long documentIdMapperSize_;
    public static final int SCORE_CACHE_SIZE_FIELD_NUMBER = 8;
    private long scoreCacheSize_;
    public static final int FILTER_CACHE_SIZE_FIELD_NUMBER = 9;
    private long filterCacheSize_;
    public static final int CORPUS_MAPPER_SIZE_FIELD_NUMBER = 10;
    private long corpusMapperSize_;
    public static final int CORPUS_SCORE_CACHE_SIZE_FIELD_NUMBER = 11;
    private long corpusScoreCacheSize_;
    public static final int NAMESPACE_ID_MAPPER_SIZE_FIELD_NUMBER = 12;
    private long namespaceIdMapperSize_;
    public static final int NUM_NAMESPACES_FIELD_NUMBER = 13;
    private int numNamespaces_;
    public static final int NAMESPACE_STORAGE_INFO_FIELD_NUMBER = 14;
    // Starts as the runtime's shared immutable empty list, so it has to be replaced by a mutable
    // copy before entries can be added.
    private Internal.ProtobufList namespaceStorageInfo_ =
            emptyProtobufList();
    public static final int SCORABLE_PROPERTY_CACHE_SIZE_FIELD_NUMBER = 15;
    private long scorablePropertyCacheSize_;
    // Created once in the static block below; StorageInfo falls back to it when its document
    // storage info is unset.
    private static final DocumentStorageInfo DEFAULT_INSTANCE;
    // Volatile so that a parser built under the lock in dynamicMethod is fully visible to other
    // threads; it stays null until it is first requested.
    private static volatile Parser PARSER;

    static {
        // Registering the default instance lets the protobuf runtime look it up by class, for
        // example when this message is parsed nested inside another.
        DocumentStorageInfo documentStorageInfo = new DocumentStorageInfo();
        DEFAULT_INSTANCE = documentStorageInfo;
        registerDefaultInstance(DocumentStorageInfo.class, documentStorageInfo);
    }

    public static DocumentStorageInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Encapsulates the specific storage info for each namespace.
     */
    public final Internal.ProtobufList getNamespaceStorageInfo() {
        // Returns the field itself, not a copy, so it is the shared empty list until entries are
        // added.
        return this.namespaceStorageInfo_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Message operations dispatched by index.
        switch (method.ordinal()) {
            // Ordinal 0 asks for the memoized is-initialized state; returning 1 reports the
            // message as initialized without checking any field.
            case 0:
                return (byte) 1;
            // Ordinal 1 would store that state, and there is nothing to store here.
            case 1:
                return null;
            // Field names follow the declared field order, and the list field is followed by its
            // element class.
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "numAliveDocuments_", "numDeletedDocuments_", "numExpiredDocuments_", "documentStoreSize_", "documentLogSize_", "keyMapperSize_", "documentIdMapperSize_", "scoreCacheSize_", "filterCacheSize_", "corpusMapperSize_", "corpusScoreCacheSize_", "namespaceIdMapperSize_", "numNamespaces_", "namespaceStorageInfo_", DeleteLongClickListener.class, "scorablePropertyCacheSize_"});
            case 3:
                return new DocumentStorageInfo();
            case 4:
                // Builders start from the default instance.
                return new OptimizeStatsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile is read once, and only when it is null is
                // the class locked and checked again, so at most one parser is created.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (DocumentStorageInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            // Any other operation is rejected.
            default:
                throw new UnsupportedOperationException();
        }
    }
}
