package app.search;

import com.google.android.icing.protobuf.GeneratedMessageLite;
import com.google.android.icing.protobuf.Parser;
import com.google.android.icing.protobuf.RawMessageInfo;
import com.google.android.icing.protobuf.x_2;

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
    public final Object m(final int method) {
        switch (searchActive.MethodKind.getMethod(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                final Object[] objects = new Object[2];
                objects[0] = "bitField0_";
                objects[1] = "lengthInTokens_";
                return new RawMessageInfo(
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
                final Parser parser = TokenLength.PARSER;
                if (parser == null) {
                    Parser parser2;
                    synchronized (TokenLength.class) {
                        parser2 = TokenLength.PARSER;
                        if (parser2 == null) {
                            parser2 = new x_2();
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
