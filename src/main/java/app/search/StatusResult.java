package app.search;

import com.google.android.icing.protobuf.InvalidProtocolBufferException;
import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.q_2;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;
import support.IntEnums;

public final class StatusResult extends y_2 {
    private static final StatusResult DEFAULT_INSTANCE = new StatusResult();
    private static volatile a1_2 PARSER = null;
    public static final int STATUS_FIELD_NUMBER = 1;
    private int bitField0_;
    private Status2 status_;

    static {
        y_2.w(StatusResult.class, DEFAULT_INSTANCE);
    }

    public static StatusResult defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static StatsProtoBuilder createBuilder() {
        return (StatsProtoBuilder) DEFAULT_INSTANCE.l();
    }

    public static StatusResult parseFromBytes(byte[] bytes, q_2 extensionRegistry) throws InvalidProtocolBufferException {
        return (StatusResult) y_2.u(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static void setStatus(StatusResult statusResult, Status2 status) {
        statusResult.getClass();
        statusResult.status_ = status;
        statusResult.bitField0_ |= 1;
    }

    public final Status2 getStatus() {
        Status2 status2 = this.status_;
        return status2 == null ? Status2.getDefaultInstance() : status2;
    }

    @Override // com.google.android.icing.protobuf.y_2
    public final Object m(int methodToInvoke) {
        int ordinal = IntEnums.ordinal(methodToInvoke);
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 1) {
            return null;
        }
        if (ordinal == 2) {
            Object[] objArr = {"bitField0_", "status_"};
            StatusResult statusResult = DEFAULT_INSTANCE;
            return new e1_2(statusResult, "", objArr);
        }
        if (ordinal == 3) {
            return new StatusResult();
        }
        if (ordinal == 4) {
            return new StatsProtoBuilder(DEFAULT_INSTANCE);
        }
        if (ordinal == 5) {
            return DEFAULT_INSTANCE;
        }
        if (ordinal != 6) {
            throw new UnsupportedOperationException();
        }
        a1_2 parser = PARSER;
        if (parser == null) {
            synchronized (StatusResult.class) {
                parser = PARSER;
                if (parser == null) {
                    parser = new x_2();
                    PARSER = parser;
                }
            }
        }
        return parser;
    }
}
