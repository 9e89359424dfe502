package app.search;

import com.google.android.icing.protobuf.InvalidProtocolBufferException;
import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.d1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.i0;
import com.google.android.icing.protobuf.q_2;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;

public final class NamespaceStatus extends y_2 {
    private int bitField0_;
    private Status2 status_;
    private i0 namespaces_ = d1_2.d;
    private static final NamespaceStatus DEFAULT_INSTANCE;
    private static volatile a1_2 PARSER;
    public static final int NAMESPACES_FIELD_NUMBER = 2;
    public static final int STATUS_FIELD_NUMBER = 1;

    static {
        NamespaceStatus namespaceStatus = new NamespaceStatus();
        DEFAULT_INSTANCE = namespaceStatus;
        y_2.w(NamespaceStatus.class, namespaceStatus);
    }

    public static NamespaceStatusBuilder newBuilder() {
        return (NamespaceStatusBuilder) DEFAULT_INSTANCE.l();
    }

    public static NamespaceStatus parseFrom(byte[] bytes, q_2 registry) throws InvalidProtocolBufferException {
        return (NamespaceStatus) y_2.u(DEFAULT_INSTANCE, bytes, registry);
    }

    public static void setStatus(NamespaceStatus namespaceStatus, Status2 status2) {
        namespaceStatus.getClass();
        namespaceStatus.status_ = status2;
        namespaceStatus.bitField0_ |= 1;
    }

    @Override
    public final Object m(int methodToInvoke) {
        switch (util.MethodToInvoke.ordinal(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new e1_2(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "status_", "namespaces_"});
            case 3:
                return new NamespaceStatus();
            case 4:
                return new NamespaceStatusBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                a1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (NamespaceStatus.class) {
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

    // Reads the size only; the result is discarded.
    public final void checkNamespaces() {
        this.namespaces_.size();
    }

    public final i0 getNamespacesList() {
        return this.namespaces_;
    }

    public final Status2 getStatus() {
        Status2 status2 = this.status_;
        return status2 == null ? Status2.getDefaultInstance() : status2;
    }
}
