/*
 * Holds one numeric-match enum choice as a protobuf-lite message, storing the enum's number rather
 * than the constant. setNumericMatchType writes that number and presence bit 0x1.
 * getNumericMatchType maps it back to a NumericMatchType, reading any unrecognised number as
 * UNKNOWN. dynamicMethod supplies the runtime with message info, instances, a
 * NumericMatchTypeBuilder, the default instance and a lazily built parser.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class NumericMatch extends GeneratedMessageLite {
    private int bitField0_;
    private static final NumericMatch DEFAULT_INSTANCE;
    public static final int NUMERIC_MATCH_TYPE_FIELD_NUMBER = 1;
    // Raw enum number; it is 0 (UNKNOWN) on a fresh instance because int fields start at zero.
    private int numericMatchType_;
    private static volatile Parser PARSER;
    
    public static NumericMatch getDefaultInstance() {
        return NumericMatch.DEFAULT_INSTANCE;
    }
    
    public static NumericMatchTypeBuilder newBuilder() {
        return (NumericMatchTypeBuilder) NumericMatch.DEFAULT_INSTANCE.createBuilder();
    }
    
    public static void setNumericMatchType(final NumericMatch numericMatch, final NumericMatchType numericMatchType) {
        numericMatch.getClass();
        // A null numericMatchType throws NullPointerException when .number is read, before the
        // presence bit is set.
        numericMatch.numericMatchType_ = numericMatchType.number;
        numericMatch.bitField0_ |= 0x1;
    }
    
    public final NumericMatchType getNumericMatchType() {
        NumericMatchType range;
        // Maps 0 to UNKNOWN and 1 to RANGE. Any other value, say 5, falls to default and gives
        // null, which the return below turns into UNKNOWN.
        switch (this.numericMatchType_) {
            default: {
                range = null;
                break;
            }
            case 0: {
                range = NumericMatchType.UNKNOWN;
                break;
            }
            case 1: {
                range = NumericMatchType.RANGE;
                break;
            }
        }
        return (range == null) ? NumericMatchType.UNKNOWN : range;
    }
    
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // EnumVerifier.VERIFIER_5 follows the enum field in the info array.
                final Object[] objects = {"bitField0_", "numericMatchType_", EnumVerifier.VERIFIER_5};
                return newMessageInfo(
                        NumericMatch.DEFAULT_INSTANCE,
                        "",
                        objects);
            case 3:
                return new NumericMatch();
            case 4:
                return new NumericMatchTypeBuilder(NumericMatch.DEFAULT_INSTANCE);
            case 5:
                return NumericMatch.DEFAULT_INSTANCE;
            case 6:
                // The same double-checked, lazily built parser as the other messages.
                final Parser parser = NumericMatch.PARSER;
                if (parser == null) {
                    Parser parser2;
                    synchronized (NumericMatch.class) {
                        parser2 = NumericMatch.PARSER;
                        if (parser2 == null) {
                            parser2 = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            NumericMatch.PARSER = parser2;
                        }
                    }
                    return parser2;
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
    
    static {
        DEFAULT_INSTANCE = new NumericMatch();
        GeneratedMessageLite.registerDefaultInstance(NumericMatch.class, NumericMatch.DEFAULT_INSTANCE);
    }
}
