/*
 * Builder for SchemaTypeMapping messages; it passes the starting message to the protobuf-lite base
 * builder.
 */
package app.search;

/**
 * Builder for {@link SchemaTypeMapping}.
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class SchemaTypeMappingBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public SchemaTypeMappingBuilder(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
