/*
 * Maps one alias schema type name to a list of target schema type names, as a protobuf-lite
 * message. Static helpers change a given instance: setAliasSchemaType null-checks and stores the
 * alias and sets bit 0, while addAllSchemaTypes appends a batch of names after making the list
 * writable. newBuilder and dynamicMethod tie the class to the runtime through the default instance
 * registered at class load.
 */
package app.search;

/**
 * SchemaTypeMapping represents a mapping between an alias schema type and target schema
 * types.
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class SchemaTypeMapping extends com.google.protobuf.GeneratedMessageLite {
    private int bitField0_;
    public static final int ALIAS_SCHEMA_TYPE_FIELD_NUMBER = 1;
    private String aliasSchemaType_ = "";
    public static final int SCHEMA_TYPES_FIELD_NUMBER = 2;
    // Shared immutable empty list until addAllSchemaTypes replaces it with a mutable copy.
    private com.google.protobuf.Internal.ProtobufList schemaTypes_ =
            emptyProtobufList();
    private static final SchemaTypeMapping DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser PARSER;

    static {
        SchemaTypeMapping schemaTypeMapping = new SchemaTypeMapping();
        DEFAULT_INSTANCE = schemaTypeMapping;
        registerDefaultInstance(SchemaTypeMapping.class, schemaTypeMapping);
    }

    public static void addAllSchemaTypes(SchemaTypeMapping schemaTypeMapping, Iterable iterable) {
        com.google.protobuf.Internal.ProtobufList schemaTypes = schemaTypeMapping.schemaTypes_;
        // Copy on first write: a read-only list is swapped for a mutable copy holding the same
        // entries, so the shared empty list is never modified.
        if (!schemaTypes.isModifiable()) {
            schemaTypeMapping.schemaTypes_ = mutableCopy(schemaTypes);
        }
        // Appends every element of the iterable in order; an empty iterable leaves the entries
        // unchanged apart from the copy made above.
        addAll(iterable, schemaTypeMapping.schemaTypes_);
    }

    public static SchemaTypeMappingBuilder newBuilder() {
        return (SchemaTypeMappingBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * The alias schema type name that map to the target schema type names.
     */
    public static void setAliasSchemaType(SchemaTypeMapping schemaTypeMapping, String str) {
        // getClass() null-checks both arguments, so a null throws NullPointerException before bit
        // 0 or the alias is written.
        schemaTypeMapping.getClass();
        str.getClass();
        schemaTypeMapping.bitField0_ |= 1;
        schemaTypeMapping.aliasSchemaType_ = str;
    }

    @Override
    protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Message operations dispatched by index.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Fields are listed in field-number order.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "aliasSchemaType_", "schemaTypes_"});
            case 3:
                return new SchemaTypeMapping();
            case 4:
                return new SchemaTypeMappingBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking so that at most one parser is created and shared.
                com.google.protobuf.Parser parser = PARSER;
                if (parser == null) {
                    synchronized (SchemaTypeMapping.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
