package app.search;

import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.a_2;
import com.google.android.icing.protobuf.b;
import com.google.android.icing.protobuf.d1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.i0;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;
import util.MethodToInvoke;
import java.util.List;

public final class SchemaTypeConfig extends y_2 {
    private static final SchemaTypeConfig DEFAULT_INSTANCE;

    public static final int DATABASE_FIELD_NUMBER = 8;
    public static final int DESCRIPTION_FIELD_NUMBER = 7;
    public static final int PARENT_TYPES_FIELD_NUMBER = 6;
    private static volatile a1_2 PARSER = null;
    public static final int PROPERTIES_FIELD_NUMBER = 4;
    public static final int SCHEMA_TYPE_FIELD_NUMBER = 1;
    public static final int VERSION_FIELD_NUMBER = 5;

    private int bitField0_;
    private String schemaType_ = "";
    private int version_;
    private i0 parentTypes_ = d1_2.d;
    private i0 properties_ = d1_2.d;
    private String description_ = "";
    private String database_ = "";

    static {
        y_2.w(SchemaTypeConfig.class, DEFAULT_INSTANCE = new SchemaTypeConfig());
    }

    public SchemaTypeConfig() {}

    public static void A(SchemaTypeConfig schemaTypeConfig, int index, PropertyConfigProto propertyConfigProto) {
        schemaTypeConfig.getClass();

        i0 properties;
        i0 list = properties = schemaTypeConfig.properties_;

        if (!((b) properties).a) {
            schemaTypeConfig.properties_ = y_2.s(list);
        }

        schemaTypeConfig.properties_.set(index, propertyConfigProto);
    }

    public static void B(SchemaTypeConfig schemaTypeConfig, PropertyConfigProto propertyConfigProto) {
        schemaTypeConfig.getClass();

        i0 properties;
        i0 list = properties = schemaTypeConfig.properties_;

        if (!((b) properties).a) {
            schemaTypeConfig.properties_ = y_2.s(list);
        }

        schemaTypeConfig.properties_.add(propertyConfigProto);
    }

    public static void C(SchemaTypeConfig schemaTypeConfig, int version) {
        schemaTypeConfig.bitField0_ |= 8;
        schemaTypeConfig.version_ = version;
    }

    public static void D(SchemaTypeConfig schemaTypeConfig, int index, String parentType) {
        schemaTypeConfig.getClass();
        parentType.getClass();

        i0 parentTypes;
        i0 list = parentTypes = schemaTypeConfig.parentTypes_;

        if (!((b) parentTypes).a) {
            schemaTypeConfig.parentTypes_ = y_2.s(list);
        }

        schemaTypeConfig.parentTypes_.set(index, parentType);
    }

    public static void E(SchemaTypeConfig schemaTypeConfig, List list) {
        i0 parentTypes;
        i0 existing = parentTypes = schemaTypeConfig.parentTypes_;

        if (!((b) parentTypes).a) {
            schemaTypeConfig.parentTypes_ = y_2.s(existing);
        }

        a_2.h(list, schemaTypeConfig.parentTypes_);
    }

    public static void F(SchemaTypeConfig schemaTypeConfig, String description) {
        schemaTypeConfig.getClass();

        schemaTypeConfig.bitField0_ |= 2;
        schemaTypeConfig.description_ = description;
    }

    public final String G() {
        return description_;
    }

    public final String H(int index) {
        return (String) parentTypes_.get(index);
    }

    public final int I() {
        return parentTypes_.size();
    }

    public final List J() {
        return parentTypes_;
    }

    public final PropertyConfigProto K(int index) {
        return (PropertyConfigProto) properties_.get(index);
    }

    public final List L() {
        return properties_;
    }

    public final String M() {
        return schemaType_;
    }

    public static SchemaTypeConfigBuilder O() {
        return (SchemaTypeConfigBuilder) DEFAULT_INSTANCE.l();
    }

    public static void z(SchemaTypeConfig schemaTypeConfig, String schemaType) {
        schemaTypeConfig.getClass();
        schemaType.getClass();

        schemaTypeConfig.bitField0_ |= 1;
        schemaTypeConfig.schemaType_ = schemaType;
    }

    @Override
    public final Object m(int method) {
        switch (MethodToInvoke.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] args = {
                        "bitField0_",
                        "schemaType_",
                        "properties_",
                        PropertyConfigProto.class,
                        "version_",
                        "parentTypes_",
                        "description_",
                        "database_"

                };

                return new e1_2(DEFAULT_INSTANCE, "", args);
            case 3:
                return new SchemaTypeConfig();
            case 4:
                return new SchemaTypeConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                a1_2 parser = PARSER;

                if (parser == null) {
                    synchronized (SchemaTypeConfig.class) {
                        a1_2 current = PARSER;

                        if (current == null) {
                            x_2 lookup = new x_2();
                            PARSER = lookup;
                            return lookup;
                        }

                        return current;
                    }
                }

                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final int N() {
        return version_;
    }

    public final int g() {
        return properties_.size();
    }
}
