package app.search;

public final class NamespaceDocumentUris extends com.google.android.icing.protobuf.y_2 {
    public static final int DOCUMENT_URIS_FIELD_NUMBER = 2;
    public static final int NAMESPACE__FIELD_NUMBER = 1;
    private static volatile com.google.android.icing.protobuf.a1_2 PARSER = null;
    private static final NamespaceDocumentUris DEFAULT_INSTANCE = new NamespaceDocumentUris();
    private int bitField0_;
    private String namespace_ = "";
    private com.google.android.icing.protobuf.i0 documentUris_ = com.google.android.icing.protobuf.d1_2.d;

    static {
        com.google.android.icing.protobuf.y_2.w(NamespaceDocumentUris.class, DEFAULT_INSTANCE);
    }

    public static void addAllDocumentUris(NamespaceDocumentUris namespaceDocumentUris, Iterable iterable) {
        com.google.android.icing.protobuf.i0 documentUris = namespaceDocumentUris.documentUris_;
        if (!((com.google.android.icing.protobuf.b) documentUris).a) {
            namespaceDocumentUris.documentUris_ = com.google.android.icing.protobuf.y_2.s(documentUris);
        }
        com.google.android.icing.protobuf.a_2.h(iterable, namespaceDocumentUris.documentUris_);
    }

    public static ConfigBuilder newBuilder() {
        return (ConfigBuilder) DEFAULT_INSTANCE.l();
    }

    public static void setNamespace(NamespaceDocumentUris namespaceDocumentUris, String str) {
        namespaceDocumentUris.getClass();
        str.getClass();
        namespaceDocumentUris.bitField0_ |= 1;
        namespaceDocumentUris.namespace_ = str;
    }

    @Override // com.google.android.icing.protobuf.y_2
    public final Object m(int methodToInvoke) {
        switch (searchActive.MethodToInvoke.ordinalOf(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] os = {"bitField0_", "namespace_", "documentUris_"};
                NamespaceDocumentUris namespaceDocumentUris = DEFAULT_INSTANCE;
                return new com.google.android.icing.protobuf.e1_2(namespaceDocumentUris, "", os);
            case 3:
                return new NamespaceDocumentUris();
            case 4:
                return new ConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.android.icing.protobuf.a1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (NamespaceDocumentUris.class) {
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
