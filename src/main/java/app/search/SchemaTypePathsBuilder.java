/*
 * Builder for SchemaTypePaths that sets the schema type on the builder's own message instance.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SchemaTypePathsBuilder extends GeneratedMessageLite.Builder {
    public final void setSchemaType(String str) {
        // Copies the instance first so a message that is already shared is not changed in place.
        copyOnWrite();
        SchemaTypePaths.setSchemaType((SchemaTypePaths) this.instance, str);
    }

    public SchemaTypePathsBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
