/*
 * Wraps one optional Status2 value in a protobuf-lite message. setStatus stores the value and
 * marks bit 0 of bitField0_. getStatus substitutes Status2's default when nothing is stored, and
 * parseFromBytes decodes wire bytes against DEFAULT_INSTANCE. Builders, fresh instances and the
 * parser come from dynamicMethod's ordinal dispatch.
 */
package app.search;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class StatusResult extends GeneratedMessageLite {
    private static final StatusResult DEFAULT_INSTANCE = new StatusResult();
    private static volatile Parser PARSER = null;
    public static final int STATUS_FIELD_NUMBER = 1;
    private int bitField0_;
    private Status2 status_;

    static {
        registerDefaultInstance(StatusResult.class, DEFAULT_INSTANCE);
    }

    public static StatusResult defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // The cast holds because ordinal 4 of dynamicMethod constructs a StatsProtoBuilder.
    public static StatsProtoBuilder newBuilder() {
        return (StatsProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static StatusResult parseFromBytes(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (StatusResult) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    // getClass() rejects a null message before any write. The value is stored first, and the
    // presence bit is set after it.
    public static void setStatus(StatusResult statusResult, Status2 status) {
        statusResult.getClass();
        statusResult.status_ = status;
        statusResult.bitField0_ |= 1;
    }

    // Never returns null: an unset status_ reads as Status2.getDefaultInstance(), so this getter
    // alone cannot tell an unset status from a default one.
    public final Status2 getStatus() {
        Status2 status2 = this.status_;
        return status2 == null ? Status2.getDefaultInstance() : status2;
    }

    @Override // GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        int ordinal = method.ordinal();
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 1) {
            return null;
        }
        if (ordinal == 2) {
            // The names must match the two fields exactly, with the presence bits first, because
            // the runtime reads them in this order.
            Object[] objArr = {"bitField0_", "status_"};
            StatusResult statusResult = DEFAULT_INSTANCE;
            return newMessageInfo(statusResult, "", objArr);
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
        // Uses the same lazy double-checked creation through the volatile PARSER as
        // SearchEngineOptions, so at most one parser is ever stored.
        Parser parser = PARSER;
        if (parser == null) {
            synchronized (StatusResult.class) {
                parser = PARSER;
                if (parser == null) {
                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    PARSER = parser;
                }
            }
        }
        return parser;
    }
}
