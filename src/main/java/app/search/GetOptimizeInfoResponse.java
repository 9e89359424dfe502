/*
 * Lite protobuf message reporting a status plus three long values as fields 1 to 4: optimizable
 * documents, estimated optimizable bytes and time since the last optimize in milliseconds. A
 * registered default instance backs newBuilder, parseFrom and the lazily built parser, all reached
 * through dynamicMethod. The long fields read as 0 until set or parsed, and getStatus substitutes
 * Status2's default instance for a null field, so callers never get null. setStatus writes the
 * status field in place and sets presence bit 1.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class GetOptimizeInfoResponse extends GeneratedMessageLite {
    public static final int ESTIMATED_OPTIMIZABLE_BYTES_FIELD_NUMBER = 3;
    public static final int OPTIMIZABLE_DOCS_FIELD_NUMBER = 2;
    // Built on the first request in case 6 and then shared; volatile so other threads see the
    // parser fully constructed.
    private static volatile Parser PARSER = null;
    public static final int STATUS_FIELD_NUMBER = 1;
    public static final int TIME_SINCE_LAST_OPTIMIZE_MS_FIELD_NUMBER = 4;
    private static final GetOptimizeInfoResponse DEFAULT_INSTANCE = new GetOptimizeInfoResponse();
    // Presence bits; within this class only setStatus writes one, the bit with value 1.
    private int bitField0_;
    private long estimatedOptimizableBytes_;
    private long optimizableDocs_;
    private Status2 status_;
    private long timeSinceLastOptimizeMs_;

    static {
        registerDefaultInstance(GetOptimizeInfoResponse.class, DEFAULT_INSTANCE);
    }

    public static SpecBuilder newBuilder() {
        // createBuilder on the default instance goes through dynamicMethod case 4, which returns a
        // SpecBuilder, so this cast holds.
        return (SpecBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static GetOptimizeInfoResponse parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Parses against DEFAULT_INSTANCE; malformed bytes raise InvalidProtocolBufferException.
        return (GetOptimizeInfoResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static void setStatus(GetOptimizeInfoResponse getOptimizeInfoResponse, Status2 status) {
        // A null message fails here with NullPointerException; the status argument itself is
        // stored as given and getStatus reads a null back as the default.
        getOptimizeInfoResponse.getClass();
        getOptimizeInfoResponse.status_ = status;
        getOptimizeInfoResponse.bitField0_ |= 1;
    }

    public final long getEstimatedOptimizableBytes() {
        return this.estimatedOptimizableBytes_;
    }

    public final long getOptimizableDocs() {
        return this.optimizableDocs_;
    }

    public final Status2 getStatus() {
        Status2 status = this.status_;
        return status == null ? Status2.getDefaultInstance() : status;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // After bitField0_ the names follow field numbers 1 to 4; the runtime uses them to
                // reach the private fields, so renames must be mirrored here.
                Object[] os = {"bitField0_", "status_", "optimizableDocs_", "estimatedOptimizableBytes_", "timeSinceLastOptimizeMs_"};
                GetOptimizeInfoResponse rangeBuilder = DEFAULT_INSTANCE;
                return newMessageInfo(rangeBuilder, "", os);
            case 3:
                return new GetOptimizeInfoResponse();
            case 4:
                return new SpecBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (GetOptimizeInfoResponse.class) {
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
}
