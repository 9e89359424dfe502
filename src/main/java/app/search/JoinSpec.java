package app.search;

/**
 * Encapsulates the configurations on how Icing should conduct joins.
 *
 */
public final class JoinSpec extends com.google.android.icing.protobuf.y_2 {
    private int bitField0_;
    public static final int NESTED_SPEC_FIELD_NUMBER = 1;
    private SearchRequest nestedSpec_;
    public static final int PARENT_PROPERTY_EXPRESSION_FIELD_NUMBER = 2;
    private String parentPropertyExpression_ = "";
    public static final int CHILD_PROPERTY_EXPRESSION_FIELD_NUMBER = 3;
    private String childPropertyExpression_ = "";
    public static final int MAX_JOINED_CHILD_COUNT_FIELD_NUMBER = 4;
    private int maxJoinedChildCount_;
    public static final int AGGREGATION_SCORING_STRATEGY_FIELD_NUMBER = 5;
    private int aggregationScoringStrategy_;
    private static final JoinSpec DEFAULT_INSTANCE;
    private static volatile com.google.android.icing.protobuf.a1_2 PARSER;

    static {
        JoinSpec joinSpec = new JoinSpec();
        DEFAULT_INSTANCE = joinSpec;
        com.google.android.icing.protobuf.y_2.w(JoinSpec.class, joinSpec);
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
                return new com.google.android.icing.protobuf.e1_2(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "nestedSpec_", "parentPropertyExpression_", "childPropertyExpression_", "maxJoinedChildCount_", "aggregationScoringStrategy_", EnumVerifier.VERIFIER_6});
            case 3:
                return new JoinSpec();
            case 4:
                return new OptimizeStatsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.android.icing.protobuf.a1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (JoinSpec.class) {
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
