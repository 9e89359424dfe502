package app.search;

import com.google.android.icing.protobuf.InvalidProtocolBufferException;

public final class GetDocumentResponse extends com.google.android.icing.protobuf.y_2 {
    public static final int DOCUMENT_FIELD_NUMBER = 2;
    private static volatile com.google.android.icing.protobuf.a1_2 PARSER = null;
    public static final int STATUS_FIELD_NUMBER = 1;
    private static final GetDocumentResponse DEFAULT_INSTANCE = new GetDocumentResponse();
    private int bitField0_;
    private Document document_;
    private Status2 status_;

    static {
        com.google.android.icing.protobuf.y_2.w(GetDocumentResponse.class, DEFAULT_INSTANCE);
    }

    public static GetDocumentResponseBuilder newBuilder() {
        return (GetDocumentResponseBuilder) DEFAULT_INSTANCE.l();
    }

    public static GetDocumentResponse parseFrom(byte[] bytes, com.google.android.icing.protobuf.q_2 extensionRegistry) throws InvalidProtocolBufferException {
        return (GetDocumentResponse) com.google.android.icing.protobuf.y_2.u(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static void setStatus(GetDocumentResponse getDocumentResponse, Status2 status) {
        getDocumentResponse.getClass();
        getDocumentResponse.status_ = status;
        getDocumentResponse.bitField0_ |= 1;
    }

    public final Document getDocument() {
        Document document = this.document_;
        return document == null ? Document.getDefaultInstance() : document;
    }

    public final Status2 getStatus() {
        Status2 status = this.status_;
        return status == null ? Status2.getDefaultInstance() : status;
    }

    @Override // com.google.android.icing.protobuf.y_2
    public final Object m(int methodToInvoke) {
        switch (searchActive.MethodToInvoke.ordinalOf(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] os = {"bitField0_", "status_", "document_"};
                GetDocumentResponse getDocumentResponse = DEFAULT_INSTANCE;
                return new com.google.android.icing.protobuf.e1_2(getDocumentResponse, "", os);
            case 3:
                return new GetDocumentResponse();
            case 4:
                return new GetDocumentResponseBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.android.icing.protobuf.a1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (GetDocumentResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.android.icing.protobuf.x_2();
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
