package app.search;

import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.a_2;
import com.google.android.icing.protobuf.b;
import com.google.android.icing.protobuf.d1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.i0;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;

public final class SchemaTypePaths extends y_2 {
    private int bitField0_;
    private static final SchemaTypePaths DEFAULT_INSTANCE;
    private static volatile a1_2 PARSER;
    public static final int PATHS_FIELD_NUMBER = 2;
    public static final int SCHEMA_TYPE_FIELD_NUMBER = 1;
    private String schemaType_ = "";
    private i0 paths_ = d1_2.d;

    static {
        SchemaTypePaths schemaTypePaths = new SchemaTypePaths();
        DEFAULT_INSTANCE = schemaTypePaths;
        y_2.w(SchemaTypePaths.class, schemaTypePaths);
    }

    public static void addAllPaths(SchemaTypePaths schemaTypePaths, Iterable iterable) {
        i0 paths = schemaTypePaths.paths_;
        // An unmodifiable list is replaced by a mutable copy before adding.
        if (!((b) paths).a) {
            schemaTypePaths.paths_ = y_2.s(paths);
        }
        a_2.h(iterable, schemaTypePaths.paths_);
    }

    public static SchemaTypePathsBuilder newBuilder() {
        return (SchemaTypePathsBuilder) DEFAULT_INSTANCE.l();
    }

    public static void setSchemaType(SchemaTypePaths schemaTypePaths, String str) {
        schemaTypePaths.getClass();
        str.getClass();
        schemaTypePaths.bitField0_ |= 1;
        schemaTypePaths.schemaType_ = str;
    }

    public final String getSchemaType() {
        return this.schemaType_;
    }

    @Override
    public final Object m(int methodToInvoke) {
        switch (util.MethodToInvoke.ordinal(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new e1_2(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "schemaType_", "paths_"});
            case 3:
                return new SchemaTypePaths();
            case 4:
                return new SchemaTypePathsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                a1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (SchemaTypePaths.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new x_2();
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
