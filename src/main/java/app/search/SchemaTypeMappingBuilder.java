package app.search;

/**
 * Builder for {@link SchemaTypeMapping}.
 *
 */
public final class SchemaTypeMappingBuilder extends com.google.android.icing.protobuf.w_2 {
    public SchemaTypeMappingBuilder(com.google.android.icing.protobuf.y_2 message) {
        super(message);
    }
}
