package app.search;

public final class StatusProtoBuilder extends com.google.android.icing.protobuf.w_2 {
    public StatusProtoBuilder(com.google.android.icing.protobuf.y_2 defaultInstance) {
        super(defaultInstance);
    }
}
