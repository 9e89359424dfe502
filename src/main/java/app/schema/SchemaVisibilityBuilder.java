package app.schema;

import androidx.appsearch.safeparcel.PackageIdentifierParcel;

import java.util.ArrayList;
import java.util.List;

/** Collects the visibility settings of one schema type until the schema response is built. */
public final class SchemaVisibilityBuilder {
    /** The visibility config in the making: b_3 built, c visible-to packages, d visible-to permissions, e publicly visible target. */
    public static final class ConfigBuilder {
        public boolean b_3;
        public Object c = new ArrayList();
        public Object d = new ArrayList();
        public PackageIdentifierParcel e;
    }

    public final String schemaType;
    public boolean hidden;
    public boolean built;
    public final ConfigBuilder configBuilder = new ConfigBuilder();
    public final List entries = new ArrayList();

    public SchemaVisibilityBuilder(String schemaType) {
        this.schemaType = schemaType;
    }
}
