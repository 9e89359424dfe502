package app.search;

public final class StatsProtoBuilder extends com.google.android.icing.protobuf.w_2 {
    public StatsProtoBuilder(com.google.android.icing.protobuf.y_2 defaultInstance) {
        super(defaultInstance);
    }
}
