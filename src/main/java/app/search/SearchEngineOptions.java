/*
 * Holds the search engine's configuration as a protobuf-lite message of 32 fields, each listed by
 * name in the schema table that dynamicMethod hands to the library. Static setters change a given
 * instance in place. Each setter first ORs that field's presence bit into bitField0_ and then
 * stores the value, so the runtime can tell a field that was explicitly set from one still
 * carrying its initializer default. The protobuf runtime drives everything else through
 * dynamicMethod, which supplies the shared default instance, fresh instances, builders and a
 * lazily created parser. newBuilder goes through that same dispatch, so it returns whatever
 * ordinal 4 constructs.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SearchEngineOptions extends GeneratedMessageLite {
    // These are wire field numbers. Numbers 2 and 20 belong to no field here, so the numbers run
    // from 1 to 34 across 32 fields.
    public static final int ALLOW_CIRCULAR_SCHEMA_DEFINITIONS_FIELD_NUMBER = 8;
    public static final int BASE_DIR_FIELD_NUMBER = 1;
    public static final int BLOB_STORE_COMPRESSION_LEVEL_FIELD_NUMBER = 23;
    public static final int BUILD_PROPERTY_EXISTENCE_METADATA_HITS_FIELD_NUMBER = 15;
    public static final int CALCULATE_TIME_SINCE_LAST_ATTEMPTED_OPTIMIZE_FIELD_NUMBER = 28;
    public static final int COMPRESSION_LEVEL_FIELD_NUMBER = 7;
    public static final int DOCUMENT_STORE_NAMESPACE_ID_FINGERPRINT_FIELD_NUMBER = 5;
    public static final int ENABLE_BLOB_STORE_FIELD_NUMBER = 16;
    public static final int ENABLE_DELETE_PROPAGATION_FROM_FIELD_NUMBER = 30;
    public static final int ENABLE_EMBEDDING_BACKUP_GENERATION_FIELD_NUMBER = 27;
    public static final int ENABLE_EMBEDDING_INDEX_FIELD_NUMBER = 19;
    public static final int ENABLE_EMBEDDING_QUANTIZATION_FIELD_NUMBER = 22;
    public static final int ENABLE_MARKER_FILE_FOR_OPTIMIZE_FIELD_NUMBER = 32;
    public static final int ENABLE_QUALIFIED_ID_JOIN_INDEX_V3_AND_DELETE_PROPAGATE_FROM_FIELD_NUMBER = 25;
    public static final int ENABLE_QUALIFIED_ID_JOIN_INDEX_V3_FIELD_NUMBER = 29;
    public static final int ENABLE_REPEATED_FIELD_JOINS_FIELD_NUMBER = 24;
    public static final int ENABLE_SCHEMA_DATABASE_FIELD_NUMBER = 18;
    public static final int ENABLE_SCORABLE_PROPERTIES_FIELD_NUMBER = 21;
    public static final int ENABLE_SOFT_INDEX_RESTORATION_FIELD_NUMBER = 31;
    public static final int ICU_DATA_FILE_ABSOLUTE_PATH_FIELD_NUMBER = 26;
    public static final int INDEX_MERGE_SIZE_FIELD_NUMBER = 4;
    public static final int INTEGER_INDEX_BUCKET_SPLIT_THRESHOLD_FIELD_NUMBER = 11;
    public static final int LITE_INDEX_SORT_AT_INDEXING_FIELD_NUMBER = 12;
    public static final int LITE_INDEX_SORT_SIZE_FIELD_NUMBER = 13;
    public static final int MANAGE_BLOB_FILES_FIELD_NUMBER = 33;
    public static final int MAX_TOKEN_LENGTH_FIELD_NUMBER = 3;
    public static final int OPTIMIZE_REBUILD_INDEX_THRESHOLD_FIELD_NUMBER = 6;
    public static final int ORPHAN_BLOB_TIME_TO_LIVE_MS_FIELD_NUMBER = 17;
    // Created on the first GET_PARSER request in dynamicMethod. It is volatile so the
    // double-checked lock publishes a fully built parser to other threads.
    private static volatile Parser PARSER = null;
    public static final int PRE_MAPPING_FBV_FIELD_NUMBER = 9;
    public static final int RELEASE_BACKUP_SCHEMA_FILE_IF_OVERLAY_PRESENT_FIELD_NUMBER = 34;
    public static final int USE_NEW_QUALIFIED_ID_JOIN_INDEX_FIELD_NUMBER = 14;
    public static final int USE_PERSISTENT_HASH_MAP_FIELD_NUMBER = 10;
    // Shared default message. The static block registers it with the runtime, and it serves as the
    // prototype for builders, parsing and the schema info.
    private static final SearchEngineOptions DEFAULT_INSTANCE = new SearchEngineOptions();
    private boolean allowCircularSchemaDefinitions_;
    // One presence bit per field, in field-number order. Bit 0 (1) is baseDir_, bit 15 (32768) is
    // orphanBlobTimeToLiveMs_ at field 17, and bit 31 (Integer.MIN_VALUE) is
    // releaseBackupSchemaFileIfOverlayPresent_ at field 34, so all 32 bits are taken.
    private int bitField0_;
    private boolean buildPropertyExistenceMetadataHits_;
    private boolean calculateTimeSinceLastAttemptedOptimize_;
    private boolean documentStoreNamespaceIdFingerprint_;
    private boolean enableBlobStore_;
    private boolean enableDeletePropagationFrom_;
    private boolean enableEmbeddingBackupGeneration_;
    private boolean enableEmbeddingQuantization_;
    private boolean enableMarkerFileForOptimize_;
    private boolean enableQualifiedIdJoinIndexV3AndDeletePropagateFrom_;
    private boolean enableQualifiedIdJoinIndexV3_;
    private boolean enableRepeatedFieldJoins_;
    private boolean enableSchemaDatabase_;
    private boolean enableScorableProperties_;
    private boolean enableSoftIndexRestoration_;
    private boolean liteIndexSortAtIndexing_;
    private float optimizeRebuildIndexThreshold_;
    private long orphanBlobTimeToLiveMs_;
    private boolean preMappingFbv_;
    private boolean releaseBackupSchemaFileIfOverlayPresent_;
    private boolean useNewQualifiedIdJoinIndex_;
    private boolean usePersistentHashMap_;
    private String baseDir_ = "";
    // The non-zero initializers here are the values an unset field reports. For example,
    // maxTokenLength_ reads 30 until setMaxTokenLength stores another value, and until then its
    // presence bit (2) stays clear.
    private int maxTokenLength_ = 30;
    private int indexMergeSize_ = 1048576;
    private int compressionLevel_ = 3;
    private int integerIndexBucketSplitThreshold_ = 65536;
    private int liteIndexSortSize_ = 8192;
    private boolean enableEmbeddingIndex_ = true;
    private int blobStoreCompressionLevel_ = 3;
    private String icuDataFileAbsolutePath_ = "";
    private boolean manageBlobFiles_ = true;

    static {
        // Registers the default so the runtime's class-keyed lookup of default instances finds
        // this object.
        registerDefaultInstance(SearchEngineOptions.class, DEFAULT_INSTANCE);
    }

    // Sets bit 4 (16) for field 6. Like every setter here, it writes into the instance passed in,
    // so passing DEFAULT_INSTANCE would alter the shared default seen by every caller.
    public static void setOptimizeRebuildIndexThreshold(SearchEngineOptions options, float optimizeRebuildIndexThreshold_) {
        options.bitField0_ |= 16;
        options.optimizeRebuildIndexThreshold_ = optimizeRebuildIndexThreshold_;
    }

    public static void setCompressionLevel(SearchEngineOptions options, int compressionLevel_) {
        options.bitField0_ |= 32;
        options.compressionLevel_ = compressionLevel_;
    }

    public static void setAllowCircularSchemaDefinitions(SearchEngineOptions options, boolean allowCircularSchemaDefinitions_) {
        options.bitField0_ |= 64;
        options.allowCircularSchemaDefinitions_ = allowCircularSchemaDefinitions_;
    }

    public static void setPreMappingFbv(SearchEngineOptions options, boolean preMappingFbv_) {
        options.bitField0_ |= 128;
        options.preMappingFbv_ = preMappingFbv_;
    }

    public static void setUsePersistentHashMap(SearchEngineOptions options, boolean usePersistentHashMap_) {
        options.bitField0_ |= 256;
        options.usePersistentHashMap_ = usePersistentHashMap_;
    }

    public static void setIntegerIndexBucketSplitThreshold(SearchEngineOptions options, int integerIndexBucketSplitThreshold_) {
        options.bitField0_ |= 512;
        options.integerIndexBucketSplitThreshold_ = integerIndexBucketSplitThreshold_;
    }

    public static void setLiteIndexSortAtIndexing(SearchEngineOptions options, boolean liteIndexSortAtIndexing_) {
        options.bitField0_ |= 1024;
        options.liteIndexSortAtIndexing_ = liteIndexSortAtIndexing_;
    }

    public static void setLiteIndexSortSize(SearchEngineOptions options, int liteIndexSortSize_) {
        options.bitField0_ |= 2048;
        options.liteIndexSortSize_ = liteIndexSortSize_;
    }

    public static void setUseNewQualifiedIdJoinIndex(SearchEngineOptions options, boolean useNewQualifiedIdJoinIndex_) {
        options.bitField0_ |= 4096;
        options.useNewQualifiedIdJoinIndex_ = useNewQualifiedIdJoinIndex_;
    }

    public static void setBuildPropertyExistenceMetadataHits(SearchEngineOptions options, boolean buildPropertyExistenceMetadataHits_) {
        options.bitField0_ |= 8192;
        options.buildPropertyExistenceMetadataHits_ = buildPropertyExistenceMetadataHits_;
    }

    // Takes no value: it stores true and sets bit 14 (16384). Every setter named setEnable... in
    // this class follows the same fixed-true pattern.
    public static void setEnableBlobStore(SearchEngineOptions options) {
        options.bitField0_ |= 16384;
        options.enableBlobStore_ = true;
    }

    public static void setOrphanBlobTimeToLiveMs(SearchEngineOptions options, long orphanBlobTimeToLiveMs_) {
        options.bitField0_ |= 32768;
        options.orphanBlobTimeToLiveMs_ = orphanBlobTimeToLiveMs_;
    }

    // Sets bit 17 (131072), because bit 16 (65536) belongs to enableSchemaDatabase_, which has no
    // setter in this class. On an instance still holding its initializer, enableEmbeddingIndex_ is
    // already true, so the call changes only presence.
    public static void setEnableEmbeddingIndex(SearchEngineOptions options) {
        options.bitField0_ |= 131072;
        options.enableEmbeddingIndex_ = true;
    }

    public static void setEnableScorableProperties(SearchEngineOptions options) {
        options.bitField0_ |= 262144;
        options.enableScorableProperties_ = true;
    }

    public static void setMaxTokenLength(SearchEngineOptions options, int maxTokenLength_) {
        options.bitField0_ |= 2;
        options.maxTokenLength_ = maxTokenLength_;
    }

    public static void setEnableEmbeddingQuantization(SearchEngineOptions options) {
        options.bitField0_ |= 524288;
        options.enableEmbeddingQuantization_ = true;
    }

    // The bare getClass() calls throw NullPointerException for a null message or a null path
    // before any write, so a failed call leaves bitField0_ untouched. Field 26 is the 24th field,
    // so it takes bit 23 (8388608).
    public static void setIcuDataFileAbsolutePath(SearchEngineOptions options, String icuDataFileAbsolutePath_) {
        options.getClass();
        icuDataFileAbsolutePath_.getClass();
        options.bitField0_ |= 8388608;
        options.icuDataFileAbsolutePath_ = icuDataFileAbsolutePath_;
    }

    public static void setCalculateTimeSinceLastAttemptedOptimize(SearchEngineOptions options) {
        options.bitField0_ |= 33554432;
        options.calculateTimeSinceLastAttemptedOptimize_ = true;
    }

    public static void setEnableQualifiedIdJoinIndexV3(SearchEngineOptions options) {
        options.bitField0_ |= 67108864;
        options.enableQualifiedIdJoinIndexV3_ = true;
    }

    public static void setEnableDeletePropagationFrom(SearchEngineOptions options) {
        options.bitField0_ |= 134217728;
        options.enableDeletePropagationFrom_ = true;
    }

    public static void setEnableSoftIndexRestoration(SearchEngineOptions options) {
        options.bitField0_ |= 268435456;
        options.enableSoftIndexRestoration_ = true;
    }

    public static void setIndexMergeSize(SearchEngineOptions options, int indexMergeSize_) {
        options.bitField0_ |= 4;
        options.indexMergeSize_ = indexMergeSize_;
    }

    public static void setEnableMarkerFileForOptimize(SearchEngineOptions options) {
        options.bitField0_ |= 536870912;
        options.enableMarkerFileForOptimize_ = true;
    }

    public static void setManageBlobFiles(SearchEngineOptions options) {
        options.bitField0_ |= 1073741824;
        options.manageBlobFiles_ = false;
    }

    public static void setReleaseBackupSchemaFileIfOverlayPresent(SearchEngineOptions options) {
        // Integer.MIN_VALUE is the sign bit, bit 31, so bitField0_ becomes negative once this
        // field is marked present. Test presence with masks, never by comparing bitField0_ with
        // zero.
        options.bitField0_ |= Integer.MIN_VALUE;
        options.releaseBackupSchemaFileIfOverlayPresent_ = true;
    }

    public static void setDocumentStoreNamespaceIdFingerprint(SearchEngineOptions options, boolean documentStoreNamespaceIdFingerprint_) {
        options.bitField0_ |= 8;
        options.documentStoreNamespaceIdFingerprint_ = documentStoreNamespaceIdFingerprint_;
    }

    // createBuilder routes through dynamicMethod ordinal 4, which constructs a ResultProtoBuilder.
    // This cast holds only while that branch and this return type agree.
    public static ResultProtoBuilder newBuilder() {
        return (ResultProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    // Both getClass() calls act as null checks before any state changes. Bit 0 (1) marks field 1
    // present.
    public static void setBaseDir(SearchEngineOptions options, String baseDir_) {
        options.getClass();
        baseDir_.getClass();
        options.bitField0_ |= 1;
        options.baseDir_ = baseDir_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // The ordinals follow the library's MethodToInvoke order: 0 gets the memoized
        // isInitialized, 1 sets it, 2 builds the message info, 3 makes a new mutable instance, 4
        // makes a new builder, 5 returns the default instance and 6 returns the parser.
        int ordinal = method.ordinal();
        if (ordinal == 0) {
            // No field is required, so the message always reports itself initialized (1), and
            // ordinal 1 has nothing to memoize.
            return (byte) 1;
        }
        if (ordinal == 1) {
            return null;
        }
        if (ordinal == 2) {
            // Names must match the Java fields exactly and keep this order: bitField0_ first, then
            // fields by ascending number. The runtime consumes these entries in sequence when it
            // builds the schema, so renaming or reordering one breaks parsing and serialization.
            Object[] objArr = {"bitField0_", "baseDir_", "maxTokenLength_", "indexMergeSize_", "documentStoreNamespaceIdFingerprint_", "optimizeRebuildIndexThreshold_", "compressionLevel_", "allowCircularSchemaDefinitions_", "preMappingFbv_", "usePersistentHashMap_", "integerIndexBucketSplitThreshold_", "liteIndexSortAtIndexing_", "liteIndexSortSize_", "useNewQualifiedIdJoinIndex_", "buildPropertyExistenceMetadataHits_", "enableBlobStore_", "orphanBlobTimeToLiveMs_", "enableSchemaDatabase_", "enableEmbeddingIndex_", "enableScorableProperties_", "enableEmbeddingQuantization_", "blobStoreCompressionLevel_", "enableRepeatedFieldJoins_", "enableQualifiedIdJoinIndexV3AndDeletePropagateFrom_", "icuDataFileAbsolutePath_", "enableEmbeddingBackupGeneration_", "calculateTimeSinceLastAttemptedOptimize_", "enableQualifiedIdJoinIndexV3_", "enableDeletePropagationFrom_", "enableSoftIndexRestoration_", "enableMarkerFileForOptimize_", "manageBlobFiles_", "releaseBackupSchemaFileIfOverlayPresent_"};
            SearchEngineOptions searchEngineOptions = DEFAULT_INSTANCE;
            return newMessageInfo(searchEngineOptions, "", objArr);
        }
        if (ordinal == 3) {
            // A fresh instance starts from the field initializers, not from a copy of
            // DEFAULT_INSTANCE.
            return new SearchEngineOptions();
        }
        if (ordinal == 4) {
            return new ResultProtoBuilder(DEFAULT_INSTANCE);
        }
        if (ordinal == 5) {
            return DEFAULT_INSTANCE;
        }
        // Any ordinal other than 0 through 6 is rejected.
        if (ordinal != 6) {
            throw new UnsupportedOperationException();
        }
        // Double-checked locking. The unsynchronized read covers the common case, and the re-read
        // under the class lock ensures only one parser is ever stored, even when threads race on
        // first use.
        Parser parser = PARSER;
        if (parser == null) {
            synchronized (SearchEngineOptions.class) {
                parser = PARSER;
                if (parser == null) {
                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    PARSER = parser;
                }
            }
        }
        return parser;
    }
}
