package app.search;

import com.google.android.icing.protobuf.InvalidProtocolBufferException;

/**
 * Encapsulates the response of a storage info request: its status and storage info.
 *
 */
public final class StorageInfoResult extends com.google.android.icing.protobuf.y_2 {
    private int bitField0_;
    public static final int STATUS_FIELD_NUMBER = 1;
    private Status2 status_;
    public static final int STORAGE_INFO_FIELD_NUMBER = 2;
    private StorageInfo storageInfo_;
    private static final StorageInfoResult DEFAULT_INSTANCE;
    private static volatile com.google.android.icing.protobuf.a1_2 PARSER;

    static {
        StorageInfoResult storageInfoResult = new StorageInfoResult();
        DEFAULT_INSTANCE = storageInfoResult;
        com.google.android.icing.protobuf.y_2.w(StorageInfoResult.class, storageInfoResult);
    }

    public static StorageInfoResultBuilder newBuilder() {
        return (StorageInfoResultBuilder) DEFAULT_INSTANCE.l();
    }

    public static StorageInfoResult parseFrom(byte[] bs, com.google.android.icing.protobuf.q_2 registry) throws InvalidProtocolBufferException {
        return (StorageInfoResult) com.google.android.icing.protobuf.y_2.u(DEFAULT_INSTANCE, bs, registry);
    }

    public static void setStatus(StorageInfoResult storageInfoResult, Status2 status) {
        storageInfoResult.status_ = status;
        storageInfoResult.bitField0_ |= 1;
    }

    public final Status2 getStatus() {
        Status2 status = this.status_;
        return status == null ? Status2.getDefaultInstance() : status;
    }

    public final StorageInfo getStorageInfo() {
        StorageInfo storageInfo = this.storageInfo_;
        return storageInfo == null ? StorageInfo.getDefaultInstance() : storageInfo;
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
                return new com.google.android.icing.protobuf.e1_2(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "status_", "storageInfo_"});
            case 3:
                return new StorageInfoResult();
            case 4:
                return new StorageInfoResultBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.android.icing.protobuf.a1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (StorageInfoResult.class) {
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
