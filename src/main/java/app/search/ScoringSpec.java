/*
 * Lite protobuf message describing how results are scored: a ranking strategy and sort order
 * stored as enum numbers, per-type property weights, an advanced scoring expression with
 * additional ones, schema-type alias mappings and a list of enabled feature types. Static helpers
 * change an instance in place, each null-checking the message, writing the field and, for singular
 * fields, setting its presence bit. The repeated fields start as shared immutable empty lists, and
 * every adder swaps in a mutable copy before appending. dynamicMethod hands the field table,
 * default instance, builder and a lazily created parser to the protobuf-lite runtime.
 */
package app.search;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ScoringSpec extends com.google.protobuf.GeneratedMessageLite {
    public static final int ADDITIONAL_ADVANCED_SCORING_EXPRESSIONS_FIELD_NUMBER = 5;
    public static final int ADVANCED_SCORING_EXPRESSION_FIELD_NUMBER = 4;
    public static final int ORDER_BY_FIELD_NUMBER = 2;
    private static volatile com.google.protobuf.Parser PARSER = null;
    public static final int RANK_BY_FIELD_NUMBER = 1;
    public static final int SCHEMA_TYPE_ALIAS_MAP_PROTOS_FIELD_NUMBER = 6;
    public static final int SCORING_FEATURE_TYPES_ENABLED_FIELD_NUMBER = 7;
    public static final int TYPE_PROPERTY_WEIGHTS_FIELD_NUMBER = 3;
    private static final com.google.protobuf.Internal.ListAdapter.Converter scoringFeatureTypesEnabled_converter_ = new ProtoStub();
    private static final ScoringSpec DEFAULT_INSTANCE = new ScoringSpec();
    private String advancedScoringExpression_;
    private com.google.protobuf.Internal.ProtobufList additionalAdvancedScoringExpressions_;
    private int bitField0_;
    private com.google.protobuf.Internal.ProtobufList schemaTypeAliasMapProtos_;
    private com.google.protobuf.Internal.IntList scoringFeatureTypesEnabled_;
    private int scoringFeatureTypesEnabledMemoizedSerializedSize;
    private int orderBy_;
    private int rankBy_;
    private com.google.protobuf.Internal.ProtobufList typePropertyWeights_;

    static {
        registerDefaultInstance(ScoringSpec.class, DEFAULT_INSTANCE);
    }

    // The three object lists all point at one shared empty list; this works because no adder
    // writes to a list that is not modifiable, it copies first.
    public ScoringSpec() {
        com.google.protobuf.Internal.ProtobufList emptyList = emptyProtobufList();
        this.typePropertyWeights_ = emptyList;
        this.advancedScoringExpression_ = "";
        this.additionalAdvancedScoringExpressions_ = emptyList;
        this.schemaTypeAliasMapProtos_ = emptyList;
        this.scoringFeatureTypesEnabled_ = emptyIntList();
    }

    public static void addAllAdditionalAdvancedScoringExpressions(ScoringSpec scoringSpec, Iterable iterable) {
        com.google.protobuf.Internal.ProtobufList expressions = scoringSpec.additionalAdvancedScoringExpressions_;
        // Copy-on-write: the first append replaces the unmodifiable default list with a mutable
        // copy, and later appends reuse that copy.
        if (!expressions.isModifiable()) {
            scoringSpec.additionalAdvancedScoringExpressions_ = mutableCopy(expressions);
        }
        addAll(iterable, scoringSpec.additionalAdvancedScoringExpressions_);
    }

    public static void addSchemaTypeAliasMapProtos(ScoringSpec scoringSpec, SchemaTypeMapping schemaTypeMapping) {
        scoringSpec.getClass();
        com.google.protobuf.Internal.ProtobufList aliasMapProtos = scoringSpec.schemaTypeAliasMapProtos_;
        // Same copy-before-append rule as the other list adders; the mapping is appended as given.
        if (!aliasMapProtos.isModifiable()) {
            scoringSpec.schemaTypeAliasMapProtos_ = mutableCopy(aliasMapProtos);
        }
        scoringSpec.schemaTypeAliasMapProtos_.add(schemaTypeMapping);
    }

    public static void addScoringFeatureTypesEnabled(ScoringSpec scoringSpec) {
        scoringSpec.getClass();
        com.google.protobuf.Internal.IntList featureTypes = scoringSpec.scoringFeatureTypesEnabled_;
        // Growth rule for the copy: an empty list gets capacity 10, otherwise twice its size, so 3
        // entries give capacity 6, leaving room for this and later appends.
        if (!featureTypes.isModifiable()) {
            int size = featureTypes.size();
            int capacity = 10;
            if (size != 0) {
                capacity = size * 2;
            }
            // Copy the immutable list into a mutable one with the grown capacity
            scoringSpec.scoringFeatureTypesEnabled_ = featureTypes.mutableCopyWithCapacity(capacity);
        }
        // The method takes no value and always appends 1, so repeated calls add repeated 1
        // entries.
        scoringSpec.scoringFeatureTypesEnabled_.addInt(1);
    }

    public static void addTypePropertyWeights(ScoringSpec scoringSpec, TypePropertyWeights typePropertyWeights) {
        scoringSpec.getClass();
        com.google.protobuf.Internal.ProtobufList propertyWeights = scoringSpec.typePropertyWeights_;
        // An unmodifiable list is swapped for a mutable copy before the add, so the shared empty
        // list is never changed.
        if (!propertyWeights.isModifiable()) {
            scoringSpec.typePropertyWeights_ = mutableCopy(propertyWeights);
        }
        scoringSpec.typePropertyWeights_.add(typePropertyWeights);
    }

    public static ResultBuilder newBuilder() {
        return (ResultBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setAdvancedScoringExpression(ScoringSpec scoringSpec, String expression) {
        scoringSpec.getClass();
        expression.getClass();
        // Bit value 4 is the third presence bit, used for advancedScoringExpression_; rankBy_ uses
        // 1 and orderBy_ uses 2.
        scoringSpec.bitField0_ |= 4;
        scoringSpec.advancedScoringExpression_ = expression;
    }

    public static void setOrderBy(ScoringSpec scoringSpec, SortOrder sortOrder) {
        scoringSpec.getClass();
        // Stores the enum's wire number, not the enum; a null sortOrder throws
        // NullPointerException on the number read, before the presence bit is set.
        scoringSpec.orderBy_ = sortOrder.number;
        scoringSpec.bitField0_ |= 2;
    }

    public static void setRankBy(ScoringSpec scoringSpec, RankingStrategy rankingStrategy) {
        scoringSpec.getClass();
        // As with orderBy_, the wire number is stored, so rankBy_ holds 0 to 11 for a
        // RankingStrategy.
        scoringSpec.rankBy_ = rankingStrategy.number;
        scoringSpec.bitField0_ |= 1;
    }

    @Override
    protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Each enum field name is followed by its verifier and each repeated message list
                // by its element class; the string fields carry neither. The names follow field
                // numbers 1 to 7 after bitField0_.
                Object[] os = {"bitField0_", "rankBy_", EnumVerifier.VERIFIER_17, "orderBy_", EnumVerifier.VERIFIER_16, "typePropertyWeights_", TypePropertyWeights.class, "advancedScoringExpression_", "additionalAdvancedScoringExpressions_", "schemaTypeAliasMapProtos_", SchemaTypeMapping.class, "scoringFeatureTypesEnabled_", EnumVerifier.VERIFIER_15};
                ScoringSpec scoringSpec = DEFAULT_INSTANCE;
                return newMessageInfo(scoringSpec, "", os);
            case 3:
                return new ScoringSpec();
            case 4:
                // ResultBuilder is the type newBuilder casts to, so the two must stay the same.
                return new ResultBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Same double-checked locking as the other messages: one unlocked volatile read,
                // then a recheck under the class lock.
                com.google.protobuf.Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ScoringSpec.class) {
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
