package app.search;

public final class GenericMessageBuilder extends com.google.android.icing.protobuf.w_2 {
    public GenericMessageBuilder(com.google.android.icing.protobuf.y_2 defaultInstance) {
        super(defaultInstance);
    }
}
