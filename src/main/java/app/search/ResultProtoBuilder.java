package app.search;

public final class ResultProtoBuilder extends com.google.android.icing.protobuf.w_2 {
    public ResultProtoBuilder(com.google.android.icing.protobuf.y_2 defaultInstance) {
        super(defaultInstance);
    }
}
