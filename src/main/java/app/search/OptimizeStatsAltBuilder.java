package app.search;

public final class OptimizeStatsAltBuilder extends com.google.android.icing.protobuf.w_2 {
    public OptimizeStatsAltBuilder(com.google.android.icing.protobuf.y_2 defaultInstance) {
        super(defaultInstance);
    }
}
