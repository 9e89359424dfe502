package app.search;

public final class TypePropertyWeightsBuilder extends com.google.android.icing.protobuf.w_2 {
    public TypePropertyWeightsBuilder(com.google.android.icing.protobuf.y_2 builder) {
        super(builder);
    }
}
