/*
 * Holds a status code and a message string as a protobuf-lite message. setCodeToInternal, the one
 * setter, stores code 7 with presence bit 0x1. getCode converts the stored number with
 * StatusCode.forNumber and falls back to UNKNOWN. dynamicMethod supplies the runtime with message
 * info, instances, an InitializeStatsBuilder, the default instance and a lazily built parser.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class Status2 extends GeneratedMessageLite {
    private int bitField0_;
    private static final Status2 DEFAULT_INSTANCE;
    public static final int CODE_FIELD_NUMBER = 1;
    private int code_;
    private static volatile Parser PARSER;
    public static final int MESSAGE_FIELD_NUMBER = 2;
    private String message_;
    
    public Status2() {
        // The message starts empty, not null. code_ starts at 0, which getCode reads as UNKNOWN.
        this.message_ = "";
    }
    
    public static Status2 getDefaultInstance() {
        return Status2.DEFAULT_INSTANCE;
    }
    
    public static InitializeStatsBuilder newBuilder() {
        return (InitializeStatsBuilder) Status2.DEFAULT_INSTANCE.createBuilder();
    }
    
    public static void setCodeToInternal(final Status2 Status2) {
        Status2.getClass();
        // forNumber maps 7 to StatusCode.INTERNAL.
        Status2.code_ = 7;
        Status2.bitField0_ |= 0x1;
    }
    
    public final StatusCode getCode() {
        // forNumber returns null for numbers outside 0 to 9; for example, a stored 12 reads back
        // as UNKNOWN.
        final StatusCode forNumber = StatusCode.forNumber(this.code_);
        return (forNumber == null) ? StatusCode.UNKNOWN : forNumber;
    }
    
    public final String getMessage() {
        return this.message_;
    }
    
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // EnumVerifier.VERIFIER_19 sits right after code_, the enum-valued field, and
                // before message_.
                final Object[] objects = {"bitField0_", "code_", EnumVerifier.VERIFIER_19, "message_"};
                return newMessageInfo(
                        Status2.DEFAULT_INSTANCE,
                        "",
                        objects);
            case 3:
                return new Status2();
            case 4:
                return new InitializeStatsBuilder(Status2.DEFAULT_INSTANCE);
            case 5:
                return Status2.DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking, so concurrent first calls share one parser.
                final Parser parser = Status2.PARSER;
                if (parser == null) {
                    Parser parser2;
                    synchronized (Status2.class) {
                        parser2 = Status2.PARSER;
                        if (parser2 == null) {
                            parser2 = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            Status2.PARSER = parser2;
                        }
                    }
                    return parser2;
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
    
    static {
        DEFAULT_INSTANCE = new Status2();
        GeneratedMessageLite.registerDefaultInstance(Status2.class, Status2.DEFAULT_INSTANCE);
    }
}
