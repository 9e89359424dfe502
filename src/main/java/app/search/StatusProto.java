package app.search;

import com.google.android.icing.protobuf.InvalidProtocolBufferException;
import util.MethodToInvoke;

public final class StatusProto extends com.google.android.icing.protobuf.y_2 {

    private static final StatusProto DEFAULT_INSTANCE;
    public static final int STATUS_FIELD_NUMBER = 1;
    private static volatile com.google.android.icing.protobuf.a1_2 PARSER;
    private int bitField0_;
    private ResultStatus status_;

    static {
        DEFAULT_INSTANCE = new StatusProto();
        com.google.android.icing.protobuf.y_2.w(StatusProto.class, DEFAULT_INSTANCE);
    }

    public static StatusProtoBuilder newBuilder() {
        return (StatusProtoBuilder) DEFAULT_INSTANCE.l();
    }

    public static StatusProto parseFrom(byte[] data, com.google.android.icing.protobuf.q_2 extensionRegistry) throws InvalidProtocolBufferException {
        return (StatusProto) com.google.android.icing.protobuf.y_2.u(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static void setStatus(StatusProto proto, ResultStatus resultStatus) {
        proto.getClass();
        proto.status_ = resultStatus;
        proto.bitField0_ |= 1;
    }

    public final ResultStatus getStatus() {
        ResultStatus resultStatus = this.status_;
        return resultStatus == null ? ResultStatus.getDefaultInstance() : resultStatus;
    }

    // Generated message dispatch: initialization state, message info, instances, builder and parser.
    @Override
    public final Object m(int methodToInvoke) {
        com.google.android.icing.protobuf.a1_2 parser;
        switch (MethodToInvoke.ordinal(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new com.google.android.icing.protobuf.e1_2(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "status_"});
            case 3:
                return new StatusProto();
            case 4:
                return new StatusProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.android.icing.protobuf.a1_2 cachedParser = PARSER;
                if (cachedParser != null) {
                    return cachedParser;
                }
                synchronized (StatusProto.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new com.google.android.icing.protobuf.x_2();
                        PARSER = parser;
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
