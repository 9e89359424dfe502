/*
 * Protobuf-lite message holding a namespace string, a long blob size, an int blob count and a list
 * of blob file names, of which only the namespace has a getter. The static block builds one
 * default instance and registers it with GeneratedMessageLite. dynamicMethod then hands that
 * instance, new instances, a builder, the field table and a lazily made parser to the runtime,
 * chosen by MethodToInvoke ordinal.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.Internal;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class BlobNamespaceInfo extends GeneratedMessageLite {
    // Presence bits for the singular fields, listed first in the field table so the runtime can
    // record which fields were set.
    private int bitField0_;
    private long blobSize_;
    private int numBlobs_;
    private String namespace_ = "";
    private Internal.ProtobufList blobFileNames_ = emptyProtobufList();
    private static final BlobNamespaceInfo DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int BLOB_FILE_NAMES_FIELD_NUMBER = 4;
    public static final int BLOB_SIZE_FIELD_NUMBER = 2;
    public static final int NAMESPACE_FIELD_NUMBER = 1;
    public static final int NUM_BLOBS_FIELD_NUMBER = 3;

    static {
        BlobNamespaceInfo blobNamespaceInfo = new BlobNamespaceInfo();
        DEFAULT_INSTANCE = blobNamespaceInfo;
        registerDefaultInstance(BlobNamespaceInfo.class, blobNamespaceInfo);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Ordinals follow MethodToInvoke: 0 and 1 get and set the memoized is-initialized flag, 2
        // describes the fields, 3 makes a mutable instance, 4 a builder, 5 the default instance
        // and 6 the parser.
        switch (method.ordinal()) {
            case 0:
                // Always reports initialized, and case 1 ignores the value it is asked to store.
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "namespace_", "blobSize_", "numBlobs_", "blobFileNames_"});
            case 3:
                return new BlobNamespaceInfo();
            case 4:
                return new OptimizeStatsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: once PARSER is published, the volatile read skips the
                // lock, and the second read inside the lock stops two threads from each building a
                // parser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (BlobNamespaceInfo.class) {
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

    public final String getNamespace() {
        return this.namespace_;
    }
}
