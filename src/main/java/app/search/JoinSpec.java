/*
 * Describes how a join is run, as a protobuf-lite message: a nested SearchRequest, parent and
 * child property expressions, a maximum joined child count, and an aggregation scoring strategy
 * stored as an int enum number. The class declares no accessors. The fields are reached through
 * the field table that dynamicMethod gives the runtime, and the same method also supplies the
 * registered default instance, new instances, builders and a lazily built parser.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/**
 * Encapsulates the configurations on how Icing should conduct joins.
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class JoinSpec extends GeneratedMessageLite {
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
    // Holds the enum number rather than the enum itself; the verifier that follows this field in
    // the field table decides which numbers are accepted.
    private int aggregationScoringStrategy_;
    private static final JoinSpec DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    static {
        JoinSpec joinSpec = new JoinSpec();
        DEFAULT_INSTANCE = joinSpec;
        registerDefaultInstance(JoinSpec.class, joinSpec);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Message operations dispatched by index.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Entries follow field numbers 1 to 5 in order.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "nestedSpec_", "parentPropertyExpression_", "childPropertyExpression_", "maxJoinedChildCount_", "aggregationScoringStrategy_", EnumVerifier.VERIFIER_6});
            case 3:
                return new JoinSpec();
            case 4:
                return new OptimizeStatsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                // Double-checked locking: the class is locked only while PARSER is still null, and
                // it is checked again inside, so one parser is published.
                if (parser == null) {
                    synchronized (JoinSpec.class) {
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
