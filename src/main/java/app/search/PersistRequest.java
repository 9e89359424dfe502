package app.search;

import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.b;
import com.google.android.icing.protobuf.d1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.i0;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;
import app.search.f_2;

public final class PersistRequest extends y_2 {
    private int bitField0_;
    private int persistType_;
    private i0 documents_ = d1_2.d;
    private static final PersistRequest DEFAULT_INSTANCE;
    private static volatile a1_2 PARSER;
    public static final int DOCUMENTS_FIELD_NUMBER = 1;
    public static final int PERSIST_TYPE_FIELD_NUMBER = 2;

    static {
        PersistRequest persistRequest = new PersistRequest();
        DEFAULT_INSTANCE = persistRequest;
        y_2.w(PersistRequest.class, persistRequest);
    }

    public static void setPersistType(PersistRequest persistRequest, IndexRestorationType indexRestorationType) {
        persistRequest.getClass();
        persistRequest.persistType_ = indexRestorationType.number;
        persistRequest.bitField0_ |= 1;
    }

    public static PersistRequestBuilder newBuilder() {
        return (PersistRequestBuilder) DEFAULT_INSTANCE.l();
    }

    public static void addDocuments(PersistRequest persistRequest, Document document) {
        persistRequest.getClass();
        i0 documents = persistRequest.documents_;
        // An unmodifiable list is replaced by a mutable copy before adding.
        if (!((b) documents).a) {
            persistRequest.documents_ = y_2.s(documents);
        }
        persistRequest.documents_.add(document);
    }

    public final Document getDocuments(int index) {
        return (Document) this.documents_.get(index);
    }

    // Reads the size only; the result is discarded.
    public final void checkDocumentsSize() {
        this.documents_.size();
    }

    @Override
    public final Object m(int methodToInvoke) {
        switch (util.MethodToInvoke.ordinal(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new e1_2(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "documents_", Document.class, "persistType_", f_2.l});
            case 3:
                return new PersistRequest();
            case 4:
                return new PersistRequestBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                a1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (PersistRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new x_2();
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
