/*
 * Wraps one int, the length in tokens, as a protobuf-lite message with presence tracked in
 * bitField0_; Document keeps one as internalFields_. No accessors are declared, so the runtime
 * reaches lengthInTokens_ through the message info built in dynamicMethod. That method also serves
 * new instances, an OptimizeStatsBuilder, the default instance and a lazily created parser.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class TokenLength extends GeneratedMessageLite {
    private int bitField0_;
    
    private static final TokenLength DEFAULT_INSTANCE;
    public static final int LENGTH_IN_TOKENS_FIELD_NUMBER = 1;
    private int lengthInTokens_;
    private static volatile Parser PARSER;
    
    static {
        DEFAULT_INSTANCE = new TokenLength();
        GeneratedMessageLite.registerDefaultInstance(TokenLength.class, DEFAULT_INSTANCE);
    }
    
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Two entries: the presence-bit field first, then the single data field, field
                // number 1.
                final Object[] objects = new Object[2];
                objects[0] = "bitField0_";
                objects[1] = "lengthInTokens_";
                return newMessageInfo(
                        TokenLength.DEFAULT_INSTANCE,
                        "",
                        objects);
            case 3:
                return new TokenLength();
            case 4:
                return new OptimizeStatsBuilder(TokenLength.DEFAULT_INSTANCE);
            case 5:
                return TokenLength.DEFAULT_INSTANCE;
            case 6:
                // The volatile is read once, then rechecked under the lock, so only one parser is
                // stored.
                final Parser parser = TokenLength.PARSER;
                if (parser == null) {
                    Parser parser2;
                    synchronized (TokenLength.class) {
                        parser2 = TokenLength.PARSER;
                        if (parser2 == null) {
                            parser2 = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            TokenLength.PARSER = parser2;
                        }
                    }
                    return parser2;
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
