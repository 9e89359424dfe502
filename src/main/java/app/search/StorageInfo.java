/*
 * Gathers storage usage as a protobuf-lite message: a total size, nested document, schema store
 * and index storage details, and a list of per-namespace blob entries. getDocumentStorageInfo
 * never returns null, because it substitutes the DocumentStorageInfo default instance when the
 * field is unset. The blob list getter returns the backing list. A default instance registered at
 * class load serves getDefaultInstance and the runtime calls routed through dynamicMethod.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

/**
 * Encapsulates the storage usage information.
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class StorageInfo extends GeneratedMessageLite {
    private int bitField0_;
    public static final int TOTAL_STORAGE_SIZE_FIELD_NUMBER = 1;
    private long totalStorageSize_;
    public static final int DOCUMENT_STORAGE_INFO_FIELD_NUMBER = 2;
    private DocumentStorageInfo documentStorageInfo_;
    public static final int SCHEMA_STORE_STORAGE_INFO_FIELD_NUMBER = 3;
    private SchemaStats schemaStoreStorageInfo_;
    public static final int INDEX_STORAGE_INFO_FIELD_NUMBER = 4;
    private IndexStorageInfo indexStorageInfo_;
    public static final int NAMESPACE_BLOB_STORAGE_INFO_FIELD_NUMBER = 5;
    // Starts as the shared immutable empty list.
    private Internal.ProtobufList namespaceBlobStorageInfo_ =
            emptyProtobufList();
    private static final StorageInfo DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    static {
        StorageInfo storageInfo = new StorageInfo();
        DEFAULT_INSTANCE = storageInfo;
        registerDefaultInstance(StorageInfo.class, storageInfo);
    }

    // StorageInfoResult.getStorageInfo falls back to this instance when its field is unset.
    public static StorageInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Detailed info about document store.
     */
    public final DocumentStorageInfo getDocumentStorageInfo() {
        DocumentStorageInfo documentStorageInfo_ = this.documentStorageInfo_;
        // Null stands for unset, and swapping in the default instance lets callers read from the
        // result without a null check; an unset field reads as all-zero counts and sizes.
        return documentStorageInfo_ == null ? DocumentStorageInfo.getDefaultInstance() : documentStorageInfo_;
    }

    public final Internal.ProtobufList getNamespaceBlobStorageInfo() {
        // Returns the field itself, not a copy.
        return this.namespaceBlobStorageInfo_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Message operations dispatched by index.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The list field is followed by its element class.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "totalStorageSize_", "documentStorageInfo_", "schemaStoreStorageInfo_", "indexStorageInfo_", "namespaceBlobStorageInfo_", BlobNamespaceInfo.class});
            case 3:
                return new StorageInfo();
            case 4:
                return new OptimizeStatsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking so that at most one parser is created and published
                // through the volatile field.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (StorageInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
