/*
 * Protobuf lite message pairing one optional VisibilityConfig with a repeated list of further
 * VisibilityConfig entries. Callers build it by passing an instance to the static setters, which
 * change it in place. They read it back from bytes through parseFrom, which parses against the
 * default instance with an empty extension registry and then checks initialization. dynamicMethod
 * gives the runtime the field schema, new instances, builders, the default instance and a single
 * lazily created parser.
 */
package app.appsearch;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.Parser;
import com.google.protobuf.Internal;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class VisibilityDocument extends GeneratedMessageLite {
    private static final VisibilityDocument DEFAULT_INSTANCE;
    private static volatile Parser PARSER = null;
    public static final int VISIBILITY_CONFIG_FIELD_NUMBER = 1;
    public static final int VISIBLE_TO_CONFIGS_FIELD_NUMBER = 2;
    // Bit 1 marks that setVisibilityConfig ran; the list field has no presence bit.
    private int bitField0_;
    private VisibilityConfig visibilityConfig_;
    private Internal.ProtobufList visibleToConfigs_ = emptyProtobufList();

    static {
        VisibilityDocument visibilityDocument = new VisibilityDocument();
        DEFAULT_INSTANCE = visibilityDocument;
        registerDefaultInstance(VisibilityDocument.class, visibilityDocument);
    }

    public static void addVisibleToConfig(VisibilityDocument builderInstance, VisibilityConfig visibleToConfig) {
        Internal.ProtobufList i0List = builderInstance.visibleToConfigs_;
        // Replace an immutable list with a mutable copy before adding
        if (!i0List.isModifiable()) {
            // The first add replaces the shared empty list with a private mutable copy, so adds
            // here never change the default instance's list.
            builderInstance.visibleToConfigs_ = mutableCopy(i0List);
        }
        builderInstance.visibleToConfigs_.add(visibleToConfig);
    }

    public static VisibilityDocumentBuilder newBuilder() {
        return (VisibilityDocumentBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static VisibilityDocument parseFrom(byte[] s) throws InvalidProtocolBufferException {
        // No extensions are registered for this parse, and malformed bytes make this call throw
        // InvalidProtocolBufferException.
        GeneratedMessageLite message = parseFrom(DEFAULT_INSTANCE, s, ExtensionRegistryLite.getEmptyRegistry());
        // The check runs with memoization on, so its result is cached on the message. An
        // uninitialized message is reported as InvalidProtocolBufferException carrying the
        // UninitializedMessageException's text, and a null one is returned unchanged.
        if (message != null && !isInitialized(message, true)) {
            Throwable error = new UninitializedMessageException(message);
            throw new InvalidProtocolBufferException(error.getMessage());
        }
        return (VisibilityDocument) message;
    }

    public static void setVisibilityConfig(VisibilityDocument builderInstance, VisibilityConfig value2) {
        builderInstance.visibilityConfig_ = value2;
        // Sets bit 1 after storing; nothing here clears it again.
        builderInstance.bitField0_ |= 1;
    }

    public final VisibilityConfig getVisibilityConfig() {
        VisibilityConfig config = this.visibilityConfig_;
        // Falls back to the default VisibilityConfig when none was stored, so callers never
        // receive null.
        return config == null ? VisibilityConfig.getDefaultInstance() : config;
    }

    public final Internal.ProtobufList getVisibleToConfigsList() {
        return this.visibleToConfigs_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Case 0 always answers 1, so the runtime treats every instance as initialized; case 1
        // ignores the value it is asked to store.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"bitField0_", "visibilityConfig_", "visibleToConfigs_", VisibilityConfig.class};
                VisibilityDocument visibilityDocument = DEFAULT_INSTANCE;
                return newMessageInfo(visibilityDocument, "", objects);
            case 3:
                return new VisibilityDocument();
            case 4:
                return new VisibilityDocumentBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    Parser newParser;
                    synchronized (VisibilityDocument.class) {
                        newParser = PARSER;
                        if (newParser == null) {
                            newParser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = newParser;
                        }
                    }
                    return newParser;
                } else {
                    return parser;
                }
            default:
                throw new UnsupportedOperationException();
        }
    }
}
