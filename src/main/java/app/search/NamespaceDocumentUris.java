/*
 * Lite protobuf message pairing a namespace string (field 1) with a repeated list of document URIs
 * (field 2). Static helpers change an instance in place: setNamespace null-checks and stores the
 * string with presence bit 1, and addAllDocumentUris appends to the list. The list starts as the
 * library's shared empty immutable list, so an append first swaps in a mutable copy. The
 * registered default instance backs newBuilder and the lazily created parser through
 * dynamicMethod.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class NamespaceDocumentUris extends GeneratedMessageLite {
    public static final int DOCUMENT_URIS_FIELD_NUMBER = 2;
    public static final int NAMESPACE__FIELD_NUMBER = 1;
    private static volatile Parser PARSER = null;
    private static final NamespaceDocumentUris DEFAULT_INSTANCE = new NamespaceDocumentUris();
    private int bitField0_;
    private String namespace_ = "";
    private Internal.ProtobufList documentUris_ = emptyProtobufList();

    static {
        registerDefaultInstance(NamespaceDocumentUris.class, DEFAULT_INSTANCE);
    }

    public static void addAllDocumentUris(NamespaceDocumentUris namespaceDocumentUris, Iterable iterable) {
        Internal.ProtobufList documentUris = namespaceDocumentUris.documentUris_;
        // An unmodifiable list, such as the shared empty one, is replaced by a mutable copy first,
        // so the shared instance is never written.
        if (!documentUris.isModifiable()) {
            namespaceDocumentUris.documentUris_ = mutableCopy(documentUris);
        }
        // Appends in iteration order and keeps duplicates; two URIs added to an empty list give a
        // list of size 2.
        addAll(iterable, namespaceDocumentUris.documentUris_);
    }

    public static ConfigBuilder newBuilder() {
        return (ConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setNamespace(NamespaceDocumentUris namespaceDocumentUris, String str) {
        namespaceDocumentUris.getClass();
        // Both getClass calls throw NullPointerException on null input before any field changes,
        // so a failed call leaves the message untouched.
        str.getClass();
        namespaceDocumentUris.bitField0_ |= 1;
        namespaceDocumentUris.namespace_ = str;
    }

    @Override // GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Names the fields the runtime reads and writes, in field-number order after
                // bitField0_.
                Object[] os = {"bitField0_", "namespace_", "documentUris_"};
                NamespaceDocumentUris namespaceDocumentUris = DEFAULT_INSTANCE;
                return newMessageInfo(namespaceDocumentUris, "", os);
            case 3:
                return new NamespaceDocumentUris();
            case 4:
                // ConfigBuilder is the type newBuilder casts to, so the two must agree.
                return new ConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (NamespaceDocumentUris.class) {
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
