package app.schema;

import java.util.List;

/** A get-schema answer: version, schemas and visibilities (null when visibility is not supported). */
public final class SchemaResponse {
    public final int version;
    public final List schemas;
    public final List visibilities;

    public SchemaResponse(int version, List schemas, List visibilities) {
        this.version = version;
        this.schemas = schemas;
        this.visibilities = visibilities;
    }
}
