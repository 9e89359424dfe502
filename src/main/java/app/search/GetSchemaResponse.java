/*
 * Holds a schema lookup response as a protobuf-lite message with a status and a TypeList schema,
 * both optional sub-messages whose presence is tracked in bitField0_. One default instance,
 * registered when the class loads, serves as the parse prototype, the builder seed and the
 * fallback for unset fields, so the getters never return null. parseFrom and newBuilder both start
 * from that instance. The library reaches the remaining operations through dynamicMethod.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class GetSchemaResponse extends GeneratedMessageLite {
    public static final int STATUS_FIELD_NUMBER = 1;
    public static final int SCHEMA_FIELD_NUMBER = 2;
    private static final GetSchemaResponse DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    // Presence bits; setStatus shows that bit 0x1 marks status_ as set.
    private int bitField0_;
    private TypeList schema_;
    private Status2 status_;

    static {
        final GetSchemaResponse defaultInstance;
        // Registration happens before DEFAULT_INSTANCE is assigned, so the library can look up
        // this class's default by its type.
        registerDefaultInstance(GetSchemaResponse.class, defaultInstance = new GetSchemaResponse());
        DEFAULT_INSTANCE = defaultInstance;
    }

    // Decodes array with DEFAULT_INSTANCE as the prototype; malformed bytes raise
    // InvalidProtocolBufferException rather than yielding a partial message.
    public static GetSchemaResponse parseFrom(final byte[] array, final ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return (GetSchemaResponse) GeneratedMessageLite.parseFrom(GetSchemaResponse.DEFAULT_INSTANCE, array, registry);
    }

    public static GetSchemaResponseBuilder newBuilder() {
        return (GetSchemaResponseBuilder)GetSchemaResponse.DEFAULT_INSTANCE.createBuilder();
    }

    // Writes straight into the given message with no copy, then sets bit 0x1 so the status counts
    // as present.
    public static void setStatus(final GetSchemaResponse getSchemaResponse, final Status2 status_) {
        getSchemaResponse.status_ = status_;
        getSchemaResponse.bitField0_ |= 0x1;
    }

    // Falls back to TypeList's default instance while schema_ is unset, so callers need no null
    // check.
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
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Ordinals follow the library's MethodToInvoke order: 0 and 1 get and set the memoized
        // initialized flag, 2 builds message info, 3 makes a new instance, 4 a builder, 5 returns
        // the default, and 6 returns the parser.
        switch (method.ordinal()) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 6: {
                Parser parser;
                // Double-checked locking: the volatile read skips the lock once PARSER is set, and
                // the second check inside the lock stops two threads from each creating a parser.
                if ((parser = GetSchemaResponse.PARSER) == null) {
                    synchronized (GetSchemaResponse.class) {
                        if ((parser = GetSchemaResponse.PARSER) == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
                return newMessageInfo(GetSchemaResponse.DEFAULT_INSTANCE, "", new Object[] { "bitField0_", "status_", "schema_" });
            }
            case 1: {
                return null;
            }
            case 0: {
                // Reports 1, so every instance counts as initialized.
                return (byte)1;
            }
        }
    }
}
