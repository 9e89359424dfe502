package app.search;

import com.google.android.icing.protobuf.InvalidProtocolBufferException;
import util.MethodToInvoke;

public final class DeleteResult extends com.google.android.icing.protobuf.y_2 {

    public static final int DELETE_STATS_FIELD_NUMBER = 2;
    public static final int STATUS_FIELD_NUMBER = 1;
    private static final DeleteResult DEFAULT_INSTANCE;
    private static volatile com.google.android.icing.protobuf.a1_2 PARSER;
    private int bitField0_;
    private ActivityRunnable2 deleteStats_;
    private ResultStatus status_;

    static {
        DEFAULT_INSTANCE = new DeleteResult();
        com.google.android.icing.protobuf.y_2.w(DeleteResult.class, DEFAULT_INSTANCE);
    }

    public static SearchResultBuilder newBuilder() {
        return (SearchResultBuilder) DEFAULT_INSTANCE.l();
    }

    public static DeleteResult parseFrom(byte[] data, com.google.android.icing.protobuf.q_2 extensionRegistry) throws InvalidProtocolBufferException {
        return (DeleteResult) com.google.android.icing.protobuf.y_2.u(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static void setStatus(DeleteResult deleteResult, ResultStatus resultStatus) {
        deleteResult.getClass();
        deleteResult.status_ = resultStatus;
        deleteResult.bitField0_ |= 1;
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
                return new com.google.android.icing.protobuf.e1_2(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "status_", "deleteStats_"});
            case 3:
                return new DeleteResult();
            case 4:
                return new SearchResultBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (DeleteResult.class) {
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
