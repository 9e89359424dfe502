package app.search;

import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.d1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.i0;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;

public final class BlobNamespaceInfo extends y_2 {
    private int bitField0_;
    private long blobSize_;
    private int numBlobs_;
    private String namespace_ = "";
    private i0 blobFileNames_ = d1_2.d;
    private static final BlobNamespaceInfo DEFAULT_INSTANCE;
    private static volatile a1_2 PARSER;
    public static final int BLOB_FILE_NAMES_FIELD_NUMBER = 4;
    public static final int BLOB_SIZE_FIELD_NUMBER = 2;
    public static final int NAMESPACE_FIELD_NUMBER = 1;
    public static final int NUM_BLOBS_FIELD_NUMBER = 3;

    static {
        BlobNamespaceInfo blobNamespaceInfo = new BlobNamespaceInfo();
        DEFAULT_INSTANCE = blobNamespaceInfo;
        y_2.w(BlobNamespaceInfo.class, blobNamespaceInfo);
    }

    @Override
    public final Object m(int methodToInvoke) {
        switch (util.MethodToInvoke.ordinal(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new e1_2(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "namespace_", "blobSize_", "numBlobs_", "blobFileNames_"});
            case 3:
                return new BlobNamespaceInfo();
            case 4:
                return new OptimizeStatsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                a1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (BlobNamespaceInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new x_2();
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
