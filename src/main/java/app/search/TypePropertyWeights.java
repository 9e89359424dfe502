/*
 * Lite protobuf message tying a schema type string (field 1) to a repeated list of PathWeight
 * messages (field 2); ScoringSpec's typePropertyWeights_ list holds these messages. setSchemaType
 * null-checks and stores the string with presence bit 1, while addPropertyWeights appends one
 * PathWeight, first swapping the shared empty list for a mutable copy. The registered default
 * instance drives newBuilder and the lazily built parser through dynamicMethod.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class TypePropertyWeights extends GeneratedMessageLite {
    private static volatile Parser PARSER = null;
    public static final int PROPERTY_WEIGHTS_FIELD_NUMBER = 2;
    public static final int SCHEMA_TYPE_FIELD_NUMBER = 1;
    private static final TypePropertyWeights DEFAULT_INSTANCE = new TypePropertyWeights();
    private int bitField0_;
    private String schemaType_ = "";
    private Internal.ProtobufList propertyWeights_ = emptyProtobufList();

    static {
        registerDefaultInstance(TypePropertyWeights.class, DEFAULT_INSTANCE);
    }

    public static void addPropertyWeights(TypePropertyWeights typePropertyWeights, PathWeight pathWeight) {
        typePropertyWeights.getClass();
        Internal.ProtobufList propertyWeights = typePropertyWeights.propertyWeights_;
        // An unmodifiable list, the shared empty one at first, is replaced by a mutable copy so
        // appends never write the shared instance.
        if (!propertyWeights.isModifiable()) {
            typePropertyWeights.propertyWeights_ = mutableCopy(propertyWeights);
        }
        // Appends keep insertion order and allow the same PathWeight more than once.
        typePropertyWeights.propertyWeights_.add(pathWeight);
    }

    public static TypePropertyWeightsBuilder newBuilder() {
        return (TypePropertyWeightsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setSchemaType(TypePropertyWeights typePropertyWeights, String str) {
        typePropertyWeights.getClass();
        // Null checks on both arguments run before any write, so a null string leaves the message
        // unchanged.
        str.getClass();
        typePropertyWeights.bitField0_ |= 1;
        typePropertyWeights.schemaType_ = str;
    }

    @Override // GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // PathWeight.class follows the list name so the runtime knows the element type of
                // propertyWeights_.
                Object[] os = {"bitField0_", "schemaType_", "propertyWeights_", PathWeight.class};
                TypePropertyWeights typePropertyWeights = DEFAULT_INSTANCE;
                return newMessageInfo(typePropertyWeights, "", os);
            case 3:
                return new TypePropertyWeights();
            case 4:
                // TypePropertyWeightsBuilder is what newBuilder casts to, so the two must agree.
                return new TypePropertyWeightsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (TypePropertyWeights.class) {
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
