package app.search;

public final class GetDocumentResponseBuilder extends com.google.android.icing.protobuf.w_2 {
    public GetDocumentResponseBuilder(com.google.android.icing.protobuf.y_2 defaultInstance) {
        super(defaultInstance);
    }
}
