/*
 * Carries the answer to a storage info request as a protobuf-lite message: a status and the
 * storage info. It can be parsed from bytes, created through newBuilder, and given a status
 * through the static setStatus helper. Both getters fall back to the nested type's default
 * instance when the field is unset, so a parsed result without storage info reads as an empty
 * StorageInfo rather than null.
 */
package app.search;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;


/**
 * Encapsulates the response of a storage info request: its status and storage info.
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class StorageInfoResult extends GeneratedMessageLite {
    private int bitField0_;
    public static final int STATUS_FIELD_NUMBER = 1;
    private Status2 status_;
    public static final int STORAGE_INFO_FIELD_NUMBER = 2;
    private StorageInfo storageInfo_;
    private static final StorageInfoResult DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    static {
        StorageInfoResult storageInfoResult = new StorageInfoResult();
        DEFAULT_INSTANCE = storageInfoResult;
        registerDefaultInstance(StorageInfoResult.class, storageInfoResult);
    }

    public static StorageInfoResultBuilder newBuilder() {
        return (StorageInfoResultBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static StorageInfoResult parseFrom(byte[] bs, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        // Delegates to the runtime with the default instance as the template; malformed bytes
        // raise InvalidProtocolBufferException.
        return (StorageInfoResult) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bs, registry);
    }

    public static void setStatus(StorageInfoResult storageInfoResult, Status2 status) {
        storageInfoResult.status_ = status;
        // Bit 0 marks the status as present.
        storageInfoResult.bitField0_ |= 1;
    }

    public final Status2 getStatus() {
        Status2 status = this.status_;
        // Null means unset, so the Status2 default instance is returned instead.
        return status == null ? Status2.getDefaultInstance() : status;
    }

    public final StorageInfo getStorageInfo() {
        StorageInfo storageInfo = this.storageInfo_;
        return storageInfo == null ? StorageInfo.getDefaultInstance() : storageInfo;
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
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "status_", "storageInfo_"});
            case 3:
                return new StorageInfoResult();
            case 4:
                // Builders wrap the default instance.
                return new StorageInfoResultBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the class is locked only on the first request, and
                // PARSER is checked again inside so a single parser is kept.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (StorageInfoResult.class) {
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
