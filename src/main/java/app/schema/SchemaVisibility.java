package app.schema;

import java.util.List;

/** The visibility of one schema type: hidden from platform surfaces or not, its config and extra entries. */
public final class SchemaVisibility {
    public final String schemaType;
    public final boolean hidden;
    public final VisibilityConfig config;
    public final List entries;

    public SchemaVisibility(String schemaType, boolean hidden, VisibilityConfig config, List entries) {
        this.schemaType = schemaType;
        this.hidden = hidden;
        this.config = config;
        this.entries = entries;
    }
}
