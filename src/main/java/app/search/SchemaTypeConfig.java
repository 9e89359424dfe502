/*
 * Holds a protobuf-lite message describing one schema type: its name, a version, a description,
 * parent type names and PropertyConfigProto entries. The static setters raise a presence bit for
 * scalar fields and copy immutable lists before changing them. The instance getters read names,
 * entries and counts back. O and dynamicMethod case 4 give a SchemaTypeConfigBuilder from the
 * shared default instance, and case 2 gives the runtime its field layout.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SchemaTypeConfig extends GeneratedMessageLite {
    private static final SchemaTypeConfig DEFAULT_INSTANCE;

    public static final int DATABASE_FIELD_NUMBER = 8;
    public static final int DESCRIPTION_FIELD_NUMBER = 7;
    public static final int PARENT_TYPES_FIELD_NUMBER = 6;
    private static volatile Parser PARSER = null;
    public static final int PROPERTIES_FIELD_NUMBER = 4;
    public static final int SCHEMA_TYPE_FIELD_NUMBER = 1;
    public static final int VERSION_FIELD_NUMBER = 5;

    // Bits in use: 1 for schemaType (set by z), 2 for description (F) and 8 for version (C); the
    // lists have none.
    private int bitField0_;
    private String schemaType_ = "";
    private int version_;
    // Both lists begin as the immutable shared empty list, so each writer below copies the list
    // before it adds or sets.
    private Internal.ProtobufList parentTypes_ = emptyProtobufList();
    private Internal.ProtobufList properties_ = emptyProtobufList();
    private String description_ = "";
    private String database_ = "";

    static {
        registerDefaultInstance(SchemaTypeConfig.class, DEFAULT_INSTANCE = new SchemaTypeConfig());
    }

    public SchemaTypeConfig() {}

    // Replaces the property at index, which must already exist: with 2 properties, only 0 or 1
    // works. The list size does not change.
    public static void A(SchemaTypeConfig schemaTypeConfig, int index, PropertyConfigProto propertyConfigProto) {
        schemaTypeConfig.getClass();

        Internal.ProtobufList properties;
        Internal.ProtobufList list = properties = schemaTypeConfig.properties_;

        if (!properties.isModifiable()) {
            schemaTypeConfig.properties_ = mutableCopy(list);
        }

        schemaTypeConfig.properties_.set(index, propertyConfigProto);
    }

    // Appends a property at the end; K reads it back and g counts the entries.
    public static void B(SchemaTypeConfig schemaTypeConfig, PropertyConfigProto propertyConfigProto) {
        schemaTypeConfig.getClass();

        Internal.ProtobufList properties;
        Internal.ProtobufList list = properties = schemaTypeConfig.properties_;

        if (!properties.isModifiable()) {
            schemaTypeConfig.properties_ = mutableCopy(list);
        }

        schemaTypeConfig.properties_.add(propertyConfigProto);
    }

    // Writes version and raises bit 8, so even a version of 0 counts as set.
    public static void C(SchemaTypeConfig schemaTypeConfig, int version) {
        schemaTypeConfig.bitField0_ |= 8;
        schemaTypeConfig.version_ = version;
    }

    // Replaces one parent type name in place. Both arguments are null-checked before the list is
    // copied.
    public static void D(SchemaTypeConfig schemaTypeConfig, int index, String parentType) {
        schemaTypeConfig.getClass();
        parentType.getClass();

        Internal.ProtobufList parentTypes;
        Internal.ProtobufList list = parentTypes = schemaTypeConfig.parentTypes_;

        if (!parentTypes.isModifiable()) {
            schemaTypeConfig.parentTypes_ = mutableCopy(list);
        }

        schemaTypeConfig.parentTypes_.set(index, parentType);
    }

    // Appends every name from list to parentTypes_ in iteration order: adding [a, b] to [x] gives
    // [x, a, b].
    public static void E(SchemaTypeConfig schemaTypeConfig, List list) {
        Internal.ProtobufList parentTypes;
        Internal.ProtobufList existing = parentTypes = schemaTypeConfig.parentTypes_;

        if (!parentTypes.isModifiable()) {
            schemaTypeConfig.parentTypes_ = mutableCopy(existing);
        }

        addAll(list, schemaTypeConfig.parentTypes_);
    }

    // Writes description and raises bit 2.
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

    // Returns the parentTypes_ field itself, so the caller sees either the immutable default or
    // the list the writers above edit.
    public final List J() {
        return parentTypes_;
    }

    public final PropertyConfigProto K(int index) {
        return (PropertyConfigProto) properties_.get(index);
    }

    // Returns the properties_ field itself, just as J does for parent types.
    public final List L() {
        return properties_;
    }

    public final String M() {
        return schemaType_;
    }

    public static SchemaTypeConfigBuilder O() {
        return (SchemaTypeConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void z(SchemaTypeConfig schemaTypeConfig, String schemaType) {
        schemaTypeConfig.getClass();
        schemaType.getClass();

        schemaTypeConfig.bitField0_ |= 1;
        schemaTypeConfig.schemaType_ = schemaType;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Case 2 places PropertyConfigProto.class after properties_ so the runtime can build that
        // message type when parsing.
        switch (method.ordinal()) {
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

                return newMessageInfo(DEFAULT_INSTANCE, "", args);
            case 3:
                return new SchemaTypeConfig();
            case 4:
                return new SchemaTypeConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Uses the same double-checked lazy parser as the other messages; the lock is
                // taken only while PARSER is still null.
                Parser parser = PARSER;

                if (parser == null) {
                    synchronized (SchemaTypeConfig.class) {
                        Parser current = PARSER;

                        if (current == null) {
                            Parser lookup = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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

    // Returns 0 until C writes a version.
    public final int N() {
        return version_;
    }

    // Counts properties_; valid indexes for K run from 0 up to this count minus 1.
    public final int g() {
        return properties_.size();
    }
}
