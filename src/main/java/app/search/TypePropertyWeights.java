package app.search;

public final class TypePropertyWeights extends com.google.android.icing.protobuf.y_2 {
    private static volatile com.google.android.icing.protobuf.a1_2 PARSER = null;
    public static final int PROPERTY_WEIGHTS_FIELD_NUMBER = 2;
    public static final int SCHEMA_TYPE_FIELD_NUMBER = 1;
    private static final TypePropertyWeights DEFAULT_INSTANCE = new TypePropertyWeights();
    private int bitField0_;
    private String schemaType_ = "";
    private com.google.android.icing.protobuf.i0 propertyWeights_ = com.google.android.icing.protobuf.d1_2.d;

    static {
        com.google.android.icing.protobuf.y_2.w(TypePropertyWeights.class, DEFAULT_INSTANCE);
    }

    public static void addPropertyWeights(TypePropertyWeights typePropertyWeights, PathWeight pathWeight) {
        typePropertyWeights.getClass();
        com.google.android.icing.protobuf.i0 propertyWeights = typePropertyWeights.propertyWeights_;
        if (!((com.google.android.icing.protobuf.b) propertyWeights).a) {
            typePropertyWeights.propertyWeights_ = com.google.android.icing.protobuf.y_2.s(propertyWeights);
        }
        typePropertyWeights.propertyWeights_.add(pathWeight);
    }

    public static TypePropertyWeightsBuilder newBuilder() {
        return (TypePropertyWeightsBuilder) DEFAULT_INSTANCE.l();
    }

    public static void setSchemaType(TypePropertyWeights typePropertyWeights, String str) {
        typePropertyWeights.getClass();
        str.getClass();
        typePropertyWeights.bitField0_ |= 1;
        typePropertyWeights.schemaType_ = str;
    }

    @Override // com.google.android.icing.protobuf.y_2
    public final Object m(int methodToInvoke) {
        switch (searchActive.MethodToInvoke.ordinalOf(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] os = {"bitField0_", "schemaType_", "propertyWeights_", PathWeight.class};
                TypePropertyWeights typePropertyWeights = DEFAULT_INSTANCE;
                return new com.google.android.icing.protobuf.e1_2(typePropertyWeights, "", os);
            case 3:
                return new TypePropertyWeights();
            case 4:
                return new TypePropertyWeightsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.android.icing.protobuf.a1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (TypePropertyWeights.class) {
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
