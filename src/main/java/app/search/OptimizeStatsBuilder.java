package app.search;

public final class OptimizeStatsBuilder extends com.google.android.icing.protobuf.w_2 {
    public OptimizeStatsBuilder(com.google.android.icing.protobuf.y_2 defaultInstance) {
        super(defaultInstance);
    }
}
