/*
 * Lite protobuf builder for TypePropertyWeights, created by its dynamicMethod case 4 from the
 * default instance.
 */
package app.search;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class TypePropertyWeightsBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public TypePropertyWeightsBuilder(com.google.protobuf.GeneratedMessageLite builder) {
        super(builder);
    }
}
