/*
 * Protobuf-lite message naming a schema type and a repeated list of paths for it.
 * SchemaTypePathsBuilder reaches the static setSchemaType after copyOnWrite. addAllPaths appends
 * to the paths list once it is known to be modifiable. The default instance from the static block
 * backs newBuilder, parsing and the field table that dynamicMethod gives to the runtime.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SchemaTypePaths extends GeneratedMessageLite {
    private int bitField0_;
    private static final SchemaTypePaths DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int PATHS_FIELD_NUMBER = 2;
    public static final int SCHEMA_TYPE_FIELD_NUMBER = 1;
    // Empty until setSchemaType runs; the setter rejects null, so it cannot store one.
    private String schemaType_ = "";
    private Internal.ProtobufList paths_ = emptyProtobufList();

    static {
        SchemaTypePaths schemaTypePaths = new SchemaTypePaths();
        DEFAULT_INSTANCE = schemaTypePaths;
        registerDefaultInstance(SchemaTypePaths.class, schemaTypePaths);
    }

    // Appends every element of the iterable after the existing paths; for example, [x] plus [y, z]
    // gives [x, y, z].
    public static void addAllPaths(SchemaTypePaths schemaTypePaths, Iterable iterable) {
        Internal.ProtobufList paths = schemaTypePaths.paths_;
        // An unmodifiable list is replaced by a mutable copy before adding.
        if (!paths.isModifiable()) {
            schemaTypePaths.paths_ = mutableCopy(paths);
        }
        addAll(iterable, schemaTypePaths.paths_);
    }

    public static SchemaTypePathsBuilder newBuilder() {
        return (SchemaTypePathsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setSchemaType(SchemaTypePaths schemaTypePaths, String str) {
        schemaTypePaths.getClass();
        // Both null checks run before the presence bit is raised, so a null str throws and leaves
        // the message unchanged.
        str.getClass();
        schemaTypePaths.bitField0_ |= 1;
        schemaTypePaths.schemaType_ = str;
    }

    public final String getSchemaType() {
        return this.schemaType_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Schema type then paths, matching field numbers 1 and 2.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "schemaType_", "paths_"});
            case 3:
                return new SchemaTypePaths();
            case 4:
                return new SchemaTypePathsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Lazy, lock-guarded parser creation; the volatile read avoids the lock after the
                // first call.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (SchemaTypePaths.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
