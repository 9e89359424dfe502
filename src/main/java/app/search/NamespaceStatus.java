/*
 * Protobuf-lite message pairing a Status2 sub-message with a repeated namespaces list. Callers
 * either build it with the NamespaceStatusBuilder from newBuilder or decode bytes with parseFrom
 * against an extension registry, and both start from the default instance registered in the static
 * block. setStatus stores the sub-message and raises presence bit 1. getStatus substitutes
 * Status2's default instance for an unset status, so readers never get null.
 */
package app.search;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class NamespaceStatus extends GeneratedMessageLite {
    private int bitField0_;
    // Null until setStatus runs or parsing fills it; read it through getStatus.
    private Status2 status_;
    private Internal.ProtobufList namespaces_ = emptyProtobufList();
    private static final NamespaceStatus DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int NAMESPACES_FIELD_NUMBER = 2;
    public static final int STATUS_FIELD_NUMBER = 1;

    static {
        NamespaceStatus namespaceStatus = new NamespaceStatus();
        DEFAULT_INSTANCE = namespaceStatus;
        registerDefaultInstance(NamespaceStatus.class, namespaceStatus);
    }

    public static NamespaceStatusBuilder newBuilder() {
        return (NamespaceStatusBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    // Delegates to the runtime with the shared default instance as the prototype; malformed bytes
    // throw InvalidProtocolBufferException.
    public static NamespaceStatus parseFrom(byte[] bytes, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return (NamespaceStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, registry);
    }

    // Only the message is checked with getClass(); status2 is stored as given, and bit 1 is raised
    // after the store.
    public static void setStatus(NamespaceStatus namespaceStatus, Status2 status2) {
        namespaceStatus.getClass();
        namespaceStatus.status_ = status2;
        namespaceStatus.bitField0_ |= 1;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The status sub-message and the namespaces list follow the presence bits in
                // field-number order.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "status_", "namespaces_"});
            case 3:
                return new NamespaceStatus();
            case 4:
                return new NamespaceStatusBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked lazy parser creation guarded by the class lock.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (NamespaceStatus.class) {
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

    // Reads the size only; the result is discarded.
    public final void checkNamespaces() {
        this.namespaces_.size();
    }

    // Returns the field's own list object without copying it.
    public final Internal.ProtobufList getNamespacesList() {
        return this.namespaces_;
    }

    public final Status2 getStatus() {
        Status2 status2 = this.status_;
        return status2 == null ? Status2.getDefaultInstance() : status2;
    }
}
