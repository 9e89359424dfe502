package app.search;

import com.google.android.icing.protobuf.InvalidProtocolBufferException;
import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.q_2;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;
import util.MethodToInvoke;

public final class GetSchemaResponse extends y_2 {
    public static final int STATUS_FIELD_NUMBER = 1;
    public static final int SCHEMA_FIELD_NUMBER = 2;
    private static final GetSchemaResponse DEFAULT_INSTANCE;
    private static volatile a1_2 PARSER;
    private int bitField0_;
    private TypeList schema_;
    private Status2 status_;

    static {
        final GetSchemaResponse defaultInstance;
        y_2.w(GetSchemaResponse.class, defaultInstance = new GetSchemaResponse());
        DEFAULT_INSTANCE = defaultInstance;
    }

    public static GetSchemaResponse parseFrom(final byte[] array, final q_2 registry) throws InvalidProtocolBufferException {
        return (GetSchemaResponse)y_2.u(GetSchemaResponse.DEFAULT_INSTANCE, array, registry);
    }

    public static GetSchemaResponseBuilder newBuilder() {
        return (GetSchemaResponseBuilder)GetSchemaResponse.DEFAULT_INSTANCE.l();
    }

    public static void setStatus(final GetSchemaResponse getSchemaResponse, final Status2 status_) {
        getSchemaResponse.status_ = status_;
        getSchemaResponse.bitField0_ |= 0x1;
    }

    public final TypeList getSchema() {
        final TypeList typeList = this.schema_;
        if (typeList == null) {
            return TypeList.getDefaultInstance();
        }
        return typeList;
    }

    public final Status2 getStatus() {
        final Status2 status_ = this.status_;
        if (status_ == null) {
            return Status2.getDefaultInstance();
        }
        return status_;
    }

    // Performs the generated-message operation selected by the given index.
    @Override
    public final Object m(final int n) {
        switch (MethodToInvoke.ordinal(n)) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 6: {
                a1_2 parser;
                if ((parser = GetSchemaResponse.PARSER) == null) {
                    synchronized (GetSchemaResponse.class) {
                        if ((parser = GetSchemaResponse.PARSER) == null) {
                            parser = new x_2();
                            GetSchemaResponse.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 5: {
                return GetSchemaResponse.DEFAULT_INSTANCE;
            }
            case 4: {
                return new GetSchemaResponseBuilder(GetSchemaResponse.DEFAULT_INSTANCE);
            }
            case 3: {
                return new GetSchemaResponse();
            }
            case 2: {
                return new e1_2(GetSchemaResponse.DEFAULT_INSTANCE, "", new Object[] { "bitField0_", "status_", "schema_" });
            }
            case 1: {
                return null;
            }
            case 0: {
                return (byte)1;
            }
        }
    }
}
