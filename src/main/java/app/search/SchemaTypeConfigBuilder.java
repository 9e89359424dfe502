/*
 * Builder for SchemaTypeConfig that adds getSchemaType, which reads the name straight from the
 * message being built through its M getter.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SchemaTypeConfigBuilder extends GeneratedMessageLite.Builder {
    public SchemaTypeConfigBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

    public final String getSchemaType() {
        return ((SchemaTypeConfig) instance).M();
    }
}
