/*
 * Defines a protobuf-lite message with a status field (number 1) and a delete-stats field (number
 * 2), built around one default instance registered when the class loads. The static newBuilder and
 * parseFrom both start from that instance. setStatus writes the status and marks its presence bit,
 * and getStatus substitutes Status2's default when nothing was set. The protobuf runtime reaches
 * the rest through dynamicMethod, which supplies the field layout, fresh instances, a
 * SearchResultBuilder and a lazily built shared parser.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class DeleteResult extends GeneratedMessageLite {

    public static final int DELETE_STATS_FIELD_NUMBER = 2;
    public static final int STATUS_FIELD_NUMBER = 1;
    private static final DeleteResult DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    // Bit value 1 marks status_ as set; getStatus looks at status_ itself, not at this bit.
    private int bitField0_;
    private ActivityRunnable2 deleteStats_;
    private Status2 status_;

    static {
        DEFAULT_INSTANCE = new DeleteResult();
        registerDefaultInstance(DeleteResult.class, DEFAULT_INSTANCE);
    }

    public static SearchResultBuilder newBuilder() {
        // The cast holds because case 4 of dynamicMethod creates a SearchResultBuilder.
        return (SearchResultBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static DeleteResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DeleteResult) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static void setStatus(DeleteResult deleteResult, Status2 resultStatus) {
        // A null deleteResult fails here with NullPointerException before any field is written.
        deleteResult.getClass();
        deleteResult.status_ = resultStatus;
        deleteResult.bitField0_ |= 1;
    }

    public final Status2 getStatus() {
        Status2 resultStatus = this.status_;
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
                // These names must match the private fields, since the runtime finds the fields by
                // them.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "status_", "deleteStats_"});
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
                    // Reading PARSER again under the lock keeps two racing threads from each
                    // installing a parser.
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
