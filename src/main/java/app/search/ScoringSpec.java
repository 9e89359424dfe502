package app.search;

import java.util.Arrays;

public final class ScoringSpec extends com.google.android.icing.protobuf.y_2 {
    public static final int ADDITIONAL_ADVANCED_SCORING_EXPRESSIONS_FIELD_NUMBER = 5;
    public static final int ADVANCED_SCORING_EXPRESSION_FIELD_NUMBER = 4;
    public static final int ORDER_BY_FIELD_NUMBER = 2;
    private static volatile com.google.android.icing.protobuf.a1_2 PARSER = null;
    public static final int RANK_BY_FIELD_NUMBER = 1;
    public static final int SCHEMA_TYPE_ALIAS_MAP_PROTOS_FIELD_NUMBER = 6;
    public static final int SCORING_FEATURE_TYPES_ENABLED_FIELD_NUMBER = 7;
    public static final int TYPE_PROPERTY_WEIGHTS_FIELD_NUMBER = 3;
    private static final com.google.android.icing.protobuf.g0_2 scoringFeatureTypesEnabled_converter_ = new ScoringFeatureTypeConverter();
    private static final ScoringSpec DEFAULT_INSTANCE = new ScoringSpec();
    private String advancedScoringExpression_;
    private com.google.android.icing.protobuf.i0 additionalAdvancedScoringExpressions_;
    private int bitField0_;
    private com.google.android.icing.protobuf.i0 schemaTypeAliasMapProtos_;
    private com.google.android.icing.protobuf.f0_2 scoringFeatureTypesEnabled_;
    private int scoringFeatureTypesEnabledMemoizedSerializedSize;
    private int orderBy_;
    private int rankBy_;
    private com.google.android.icing.protobuf.i0 typePropertyWeights_;

    static {
        com.google.android.icing.protobuf.y_2.w(ScoringSpec.class, DEFAULT_INSTANCE);
    }

    public ScoringSpec() {
        com.google.android.icing.protobuf.d1_2 emptyList = com.google.android.icing.protobuf.d1_2.d;
        this.typePropertyWeights_ = emptyList;
        this.advancedScoringExpression_ = "";
        this.additionalAdvancedScoringExpressions_ = emptyList;
        this.schemaTypeAliasMapProtos_ = emptyList;
        this.scoringFeatureTypesEnabled_ = com.google.android.icing.protobuf.z.d;
    }

    public static void addAllAdditionalAdvancedScoringExpressions(ScoringSpec scoringSpec, Iterable iterable) {
        com.google.android.icing.protobuf.i0 expressions = scoringSpec.additionalAdvancedScoringExpressions_;
        if (!((com.google.android.icing.protobuf.b) expressions).a) {
            scoringSpec.additionalAdvancedScoringExpressions_ = com.google.android.icing.protobuf.y_2.s(expressions);
        }
        com.google.android.icing.protobuf.a_2.h(iterable, scoringSpec.additionalAdvancedScoringExpressions_);
    }

    public static void addSchemaTypeAliasMapProtos(ScoringSpec scoringSpec, SchemaTypeMapping schemaTypeMapping) {
        scoringSpec.getClass();
        com.google.android.icing.protobuf.i0 aliasMapProtos = scoringSpec.schemaTypeAliasMapProtos_;
        if (!((com.google.android.icing.protobuf.b) aliasMapProtos).a) {
            scoringSpec.schemaTypeAliasMapProtos_ = com.google.android.icing.protobuf.y_2.s(aliasMapProtos);
        }
        scoringSpec.schemaTypeAliasMapProtos_.add(schemaTypeMapping);
    }

    public static void addScoringFeatureTypesEnabled(ScoringSpec scoringSpec) {
        scoringSpec.getClass();
        com.google.android.icing.protobuf.f0_2 featureTypes = scoringSpec.scoringFeatureTypesEnabled_;
        if (!((com.google.android.icing.protobuf.b) featureTypes).a) {
            int size = featureTypes.size();
            int capacity = 10;
            if (size != 0) {
                capacity = size * 2;
            }
            // Copy the immutable list into a mutable one with the grown capacity
            com.google.android.icing.protobuf.z intList = (com.google.android.icing.protobuf.z) featureTypes;
            if (capacity < intList.c) {
                throw new IllegalArgumentException();
            }
            scoringSpec.scoringFeatureTypesEnabled_ = new com.google.android.icing.protobuf.z(Arrays.copyOf(intList.b_3, capacity), intList.c, true);
        }
        ((com.google.android.icing.protobuf.z) scoringSpec.scoringFeatureTypesEnabled_).addInt(1);
    }

    public static void addTypePropertyWeights(ScoringSpec scoringSpec, TypePropertyWeights typePropertyWeights) {
        scoringSpec.getClass();
        com.google.android.icing.protobuf.i0 propertyWeights = scoringSpec.typePropertyWeights_;
        if (!((com.google.android.icing.protobuf.b) propertyWeights).a) {
            scoringSpec.typePropertyWeights_ = com.google.android.icing.protobuf.y_2.s(propertyWeights);
        }
        scoringSpec.typePropertyWeights_.add(typePropertyWeights);
    }

    public static ResultBuilder newBuilder() {
        return (ResultBuilder) DEFAULT_INSTANCE.l();
    }

    public static void setAdvancedScoringExpression(ScoringSpec scoringSpec, String str) {
        scoringSpec.getClass();
        str.getClass();
        scoringSpec.bitField0_ |= 4;
        scoringSpec.advancedScoringExpression_ = str;
    }

    public static void setOrderBy(ScoringSpec scoringSpec, SortOrder sortOrder) {
        scoringSpec.getClass();
        scoringSpec.orderBy_ = sortOrder.number;
        scoringSpec.bitField0_ |= 2;
    }

    public static void setRankBy(ScoringSpec scoringSpec, RankingStrategy rankingStrategy) {
        scoringSpec.getClass();
        scoringSpec.rankBy_ = rankingStrategy.number;
        scoringSpec.bitField0_ |= 1;
    }

    @Override // com.google.android.icing.protobuf.y_2
    public final Object m(int methodToInvoke) {
        switch (searchActive.MethodToInvoke.ordinalOf(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] os = {"bitField0_", "rankBy_", EnumVerifier.VERIFIER_17, "orderBy_", EnumVerifier.VERIFIER_16, "typePropertyWeights_", TypePropertyWeights.class, "advancedScoringExpression_", "additionalAdvancedScoringExpressions_", "schemaTypeAliasMapProtos_", SchemaTypeMapping.class, "scoringFeatureTypesEnabled_", EnumVerifier.VERIFIER_15};
                ScoringSpec scoringSpec = DEFAULT_INSTANCE;
                return new com.google.android.icing.protobuf.e1_2(scoringSpec, "", os);
            case 3:
                return new ScoringSpec();
            case 4:
                return new ResultBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.android.icing.protobuf.a1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (ScoringSpec.class) {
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
