/*
 * Protobuf-lite message holding two enum choices for a join, a value type and a delete propagation
 * type, each stored as its wire number with one presence bit. Static setters write the number and
 * raise the bit. The getters turn the number back into an enum, with NONE as the fallback.
 * newBuilder starts a QueryBuilder from the shared default instance, and dynamicMethod ties that
 * instance, the builder type and a lazily built parser into the protobuf-lite runtime.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class JoinSpec2 extends GeneratedMessageLite {
    private int bitField0_;
    // Wire number of a PropagationType; presence bit 2 marks it as set.
    private int deletePropagationType_;
    private int valueType_;
    private static final JoinSpec2 DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int DELETE_PROPAGATION_TYPE_FIELD_NUMBER = 3;
    public static final int VALUE_TYPE_FIELD_NUMBER = 1;

    static {
        JoinSpec2 joinSpec2 = new JoinSpec2();
        DEFAULT_INSTANCE = joinSpec2;
        registerDefaultInstance(JoinSpec2.class, joinSpec2);
    }

    // getClass() throws NullPointerException on a null message before anything is written; a null
    // enum fails when number is read, also before the bit changes.
    public static void setDeletePropagationType(JoinSpec2 joinSpec2, PropagationType propagationType) {
        joinSpec2.getClass();
        joinSpec2.deletePropagationType_ = propagationType.number;
        joinSpec2.bitField0_ |= 2;
    }

    public static JoinSpec2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // The cast holds because dynamicMethod case 4 creates a QueryBuilder, while createBuilder is
    // declared with the base Builder type.
    public static QueryBuilder newBuilder() {
        return (QueryBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    // Same pattern as setDeletePropagationType but on bit 1, so setting both leaves bitField0_ at
    // 3.
    public static void setValueType(JoinSpec2 joinSpec2, ValueType valueType) {
        joinSpec2.getClass();
        joinSpec2.valueType_ = valueType.number;
        joinSpec2.bitField0_ |= 1;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Each enum field name is followed by its verifier in the field table.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "valueType_", EnumVerifier.VERIFIER_8, "deletePropagationType_", EnumVerifier.VERIFIER_7});
            case 3:
                return new JoinSpec2();
            case 4:
                return new QueryBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Lazily created parser, shared by all callers once published through the volatile
                // field.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (JoinSpec2.class) {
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

    public final PropagationType getDeletePropagationType() {
        PropagationType propagationTypeA;
        int i = this.deletePropagationType_;
        // Only 0 and 1 map to constants. Example: a stored 2 falls to null, and the method returns
        // NONE, the same answer as for an unset field.
        if (i == 0) {
            propagationTypeA = PropagationType.NONE;
        } else if (i == 1) {
            propagationTypeA = PropagationType.PROPAGATE_FROM;
        } else {
            propagationTypeA = null;
        }
        return propagationTypeA == null ? PropagationType.NONE : propagationTypeA;
    }

    public final ValueType getValueType() {
        ValueType valueTypeA;
        int i = this.valueType_;
        // Mirrors getDeletePropagationType: 0 gives NONE, 1 gives QUALIFIED_ID, and any other
        // number also ends as NONE.
        if (i == 0) {
            valueTypeA = ValueType.NONE;
        } else if (i == 1) {
            valueTypeA = ValueType.QUALIFIED_ID;
        } else {
            valueTypeA = null;
        }
        return valueTypeA == null ? ValueType.NONE : valueTypeA;
    }
}
