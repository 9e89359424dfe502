/*
 * Lite protobuf message carrying a status (field 1) and a document (field 2), wired into the
 * protobuf-lite runtime through a registered default instance and dynamicMethod. The static
 * initializer registers DEFAULT_INSTANCE so the runtime can find it by class, and newBuilder,
 * parseFrom and the parser all start from that instance. The getters never return null: an unset
 * message field yields the nested type's default instance. setStatus writes the field directly and
 * sets its presence bit.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class GetDocumentResponse extends GeneratedMessageLite {
    public static final int DOCUMENT_FIELD_NUMBER = 2;
    // Created lazily in dynamicMethod case 6; volatile so a parser published by one thread is seen
    // fully built by the others.
    private static volatile Parser PARSER = null;
    public static final int STATUS_FIELD_NUMBER = 1;
    private static final GetDocumentResponse DEFAULT_INSTANCE = new GetDocumentResponse();
    // Presence bits; the bit with value 1 marks status as set.
    private int bitField0_;
    private Document document_;
    private Status2 status_;

    static {
        registerDefaultInstance(GetDocumentResponse.class, DEFAULT_INSTANCE);
    }

    public static GetDocumentResponseBuilder newBuilder() {
        return (GetDocumentResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static GetDocumentResponse parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (GetDocumentResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static void setStatus(GetDocumentResponse getDocumentResponse, Status2 status) {
        // getClass() acts as a null check here, so a null message throws NullPointerException
        // before any field is written.
        getDocumentResponse.getClass();
        getDocumentResponse.status_ = status;
        getDocumentResponse.bitField0_ |= 1;
    }

    public final Document getDocument() {
        Document document = this.document_;
        // A null field means the document was never set or parsed, so the shared default Document
        // is returned instead.
        return document == null ? Document.getDefaultInstance() : document;
    }

    public final Status2 getStatus() {
        Status2 status = this.status_;
        return status == null ? Status2.getDefaultInstance() : status;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Case numbers are the ordinals of the library's MethodToInvoke: 0 and 1 handle the
        // memoized initialization flag, 2 builds the field table, 3 a fresh instance, 4 a builder,
        // 5 the default instance and 6 the parser.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Names the private fields the runtime reads and writes, bitField0_ first, so
                // renaming a field means changing this array too.
                Object[] os = {"bitField0_", "status_", "document_"};
                GetDocumentResponse getDocumentResponse = DEFAULT_INSTANCE;
                return newMessageInfo(getDocumentResponse, "", os);
            case 3:
                return new GetDocumentResponse();
            case 4:
                return new GetDocumentResponseBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: one unlocked volatile read, then a recheck under the
                // class lock, so only one parser is ever stored.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (GetDocumentResponse.class) {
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
