package app.search;

/**
 * Encapsulates the storage usage information.
 *
 */
public final class StorageInfo extends com.google.android.icing.protobuf.y_2 {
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
    private com.google.android.icing.protobuf.i0 namespaceBlobStorageInfo_ =
            com.google.android.icing.protobuf.d1_2.d;
    private static final StorageInfo DEFAULT_INSTANCE;
    private static volatile com.google.android.icing.protobuf.a1_2 PARSER;

    static {
        StorageInfo storageInfo = new StorageInfo();
        DEFAULT_INSTANCE = storageInfo;
        com.google.android.icing.protobuf.y_2.w(StorageInfo.class, storageInfo);
    }

    public static StorageInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Detailed info about document store.
     */
    public final DocumentStorageInfo getDocumentStorageInfo() {
        DocumentStorageInfo documentStorageInfo_ = this.documentStorageInfo_;
        return documentStorageInfo_ == null ? DocumentStorageInfo.getDefaultInstance() : documentStorageInfo_;
    }

    public final com.google.android.icing.protobuf.i0 getNamespaceBlobStorageInfo() {
        return this.namespaceBlobStorageInfo_;
    }

    @Override
    public final Object m(int method) {
        // Message operations dispatched by index.
        switch (util.MethodToInvoke.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new com.google.android.icing.protobuf.e1_2(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "totalStorageSize_", "documentStorageInfo_", "schemaStoreStorageInfo_", "indexStorageInfo_", "namespaceBlobStorageInfo_", BlobNamespaceInfo.class});
            case 3:
                return new StorageInfo();
            case 4:
                return new OptimizeStatsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.android.icing.protobuf.a1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (StorageInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.android.icing.protobuf.x_2();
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
