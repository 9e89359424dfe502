package app.search;

/**
 * SchemaTypeMapping represents a mapping between an alias schema type and target schema
 * types.
 *
 */
public final class SchemaTypeMapping extends com.google.android.icing.protobuf.y_2 {
    private int bitField0_;
    public static final int ALIAS_SCHEMA_TYPE_FIELD_NUMBER = 1;
    private String aliasSchemaType_ = "";
    public static final int SCHEMA_TYPES_FIELD_NUMBER = 2;
    private com.google.android.icing.protobuf.i0 schemaTypes_ =
            com.google.android.icing.protobuf.d1_2.d;
    private static final SchemaTypeMapping DEFAULT_INSTANCE;
    private static volatile com.google.android.icing.protobuf.a1_2 PARSER;

    static {
        SchemaTypeMapping schemaTypeMapping = new SchemaTypeMapping();
        DEFAULT_INSTANCE = schemaTypeMapping;
        com.google.android.icing.protobuf.y_2.w(SchemaTypeMapping.class, schemaTypeMapping);
    }

    public static void addAllSchemaTypes(SchemaTypeMapping schemaTypeMapping, Iterable iterable) {
        com.google.android.icing.protobuf.i0 schemaTypes = schemaTypeMapping.schemaTypes_;
        if (!((com.google.android.icing.protobuf.b) schemaTypes).a) {
            schemaTypeMapping.schemaTypes_ = com.google.android.icing.protobuf.y_2.s(schemaTypes);
        }
        com.google.android.icing.protobuf.a_2.h(iterable, schemaTypeMapping.schemaTypes_);
    }

    public static SchemaTypeMappingBuilder newBuilder() {
        return (SchemaTypeMappingBuilder) DEFAULT_INSTANCE.l();
    }

    /**
     * The alias schema type name that map to the target schema type names.
     */
    public static void setAliasSchemaType(SchemaTypeMapping schemaTypeMapping, String str) {
        schemaTypeMapping.getClass();
        str.getClass();
        schemaTypeMapping.bitField0_ |= 1;
        schemaTypeMapping.aliasSchemaType_ = str;
    }

    @Override
    public final Object m(int method) {
        // Message operations dispatched by index.
        switch (util.MethodToInvoke.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new com.google.android.icing.protobuf.e1_2(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "aliasSchemaType_", "schemaTypes_"});
            case 3:
                return new SchemaTypeMapping();
            case 4:
                return new SchemaTypeMappingBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.android.icing.protobuf.a1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (SchemaTypeMapping.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.android.icing.protobuf.x_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
