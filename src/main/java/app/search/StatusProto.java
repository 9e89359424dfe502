/*
 * Defines a protobuf-lite message carrying a single status field, number 1, with a default
 * instance registered at class load. newBuilder and parseFrom start from that instance. setStatus
 * stores the status and sets presence bit 1, and getStatus returns Status2's default rather than
 * null when unset. dynamicMethod gives the runtime the field layout, new instances, a
 * StatusProtoBuilder and one lazily created parser.
 */
package app.search;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class StatusProto extends GeneratedMessageLite {

    private static final StatusProto DEFAULT_INSTANCE;
    public static final int STATUS_FIELD_NUMBER = 1;
    private static volatile Parser PARSER;
    private int bitField0_;
    private Status2 status_;

    static {
        DEFAULT_INSTANCE = new StatusProto();
        registerDefaultInstance(StatusProto.class, DEFAULT_INSTANCE);
    }

    public static StatusProtoBuilder newBuilder() {
        // The cast is valid because dynamicMethod case 4 builds a StatusProtoBuilder.
        return (StatusProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static StatusProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (StatusProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static void setStatus(StatusProto proto, Status2 resultStatus) {
        // Throws NullPointerException for a null proto before status_ is touched.
        proto.getClass();
        proto.status_ = resultStatus;
        proto.bitField0_ |= 1;
    }

    public final Status2 getStatus() {
        Status2 resultStatus = this.status_;
        // An unset status yields the shared default, so callers need no null check.
        return resultStatus == null ? Status2.getDefaultInstance() : resultStatus;
    }

    // Generated message dispatch: initialization state, message info, instances, builder and parser.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser parser;
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "status_"});
            case 3:
                return new StatusProto();
            case 4:
                return new StatusProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Lock-free fast path: once PARSER is published, callers return it without
                // synchronizing.
                Parser cachedParser = PARSER;
                if (cachedParser != null) {
                    return cachedParser;
                }
                synchronized (StatusProto.class) {
                    // Re-reading under the lock means only one parser is installed when threads
                    // race.
                    parser = PARSER;
                    if (parser == null) {
                        parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
