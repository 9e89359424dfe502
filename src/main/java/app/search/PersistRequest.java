/*
 * Protobuf-lite message for a persist request: a repeated list of Document messages and a persist
 * type stored as the number of an IndexRestorationType. Callers get a PersistRequestBuilder from
 * newBuilder. The static helpers setPersistType and addDocuments change a message in place, and
 * addDocuments copies an unmodifiable list first. dynamicMethod serves the registered default
 * instance, the builder, the field table and a lazily made parser to the protobuf-lite runtime.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PersistRequest extends GeneratedMessageLite {
    private int bitField0_;
    // IndexRestorationType number; presence bit 1 marks it as set.
    private int persistType_;
    // Starts as the list from emptyProtobufList(); addDocuments checks isModifiable before every
    // add.
    private Internal.ProtobufList documents_ = emptyProtobufList();
    private static final PersistRequest DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int DOCUMENTS_FIELD_NUMBER = 1;
    public static final int PERSIST_TYPE_FIELD_NUMBER = 2;

    static {
        PersistRequest persistRequest = new PersistRequest();
        DEFAULT_INSTANCE = persistRequest;
        registerDefaultInstance(PersistRequest.class, persistRequest);
    }

    public static void setPersistType(PersistRequest persistRequest, IndexRestorationType indexRestorationType) {
        persistRequest.getClass();
        persistRequest.persistType_ = indexRestorationType.number;
        persistRequest.bitField0_ |= 1;
    }

    public static PersistRequestBuilder newBuilder() {
        return (PersistRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    // getClass() rejects a null message before the list is touched; the document itself is
    // appended as given.
    public static void addDocuments(PersistRequest persistRequest, Document document) {
        persistRequest.getClass();
        Internal.ProtobufList documents = persistRequest.documents_;
        // An unmodifiable list is replaced by a mutable copy before adding.
        if (!documents.isModifiable()) {
            // Adding to an unmodifiable ProtobufList would throw. The copy keeps existing
            // documents in order: for example, [a, b] becomes a new list [a, b], and then c is
            // appended to give [a, b, c].
            persistRequest.documents_ = mutableCopy(documents);
        }
        persistRequest.documents_.add(document);
    }

    public final Document getDocuments(int index) {
        // The index must lie in [0, size); any other index makes the list's get throw.
        return (Document) this.documents_.get(index);
    }

    // Reads the size only; the result is discarded.
    public final void checkDocumentsSize() {
        this.documents_.size();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Document.class follows the list so the runtime knows the element message type,
                // and the enum field is followed by its verifier.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "documents_", Document.class, "persistType_", EnumVerifier.VERIFIER_10});
            case 3:
                return new PersistRequest();
            case 4:
                return new PersistRequestBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (PersistRequest.class) {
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
