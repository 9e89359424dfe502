package app.search;

import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;
import app.search.f_2;

public final class TermConfig extends y_2 {
    private int bitField0_;
    private int termMatchType_;
    private int tokenizerType_;
    private static final TermConfig DEFAULT_INSTANCE;
    private static volatile a1_2 PARSER;
    public static final int TERM_MATCH_TYPE_FIELD_NUMBER = 1;
    public static final int TOKENIZER_TYPE_FIELD_NUMBER = 2;

    static {
        TermConfig termConfig = new TermConfig();
        DEFAULT_INSTANCE = termConfig;
        y_2.w(TermConfig.class, termConfig);
    }

    public static void setTermMatchType(TermConfig termConfig, TermMatchType termMatchType) {
        termConfig.getClass();
        termConfig.termMatchType_ = termMatchType.number;
        termConfig.bitField0_ |= 1;
    }

    public static void setTokenizerType(TermConfig termConfig, SnippetType snippetType) {
        termConfig.getClass();
        termConfig.tokenizerType_ = snippetType.number;
        termConfig.bitField0_ |= 2;
    }

    public static TermConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TermConfigBuilder newBuilder() {
        return (TermConfigBuilder) DEFAULT_INSTANCE.l();
    }

    @Override
    public final Object m(int methodToInvoke) {
        switch (util.MethodToInvoke.ordinal(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new e1_2(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "termMatchType_", f_2.w, "tokenizerType_", f_2.v});
            case 3:
                return new TermConfig();
            case 4:
                return new TermConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                a1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (TermConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new x_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final TermMatchType getTermMatchType() {
        TermMatchType termMatchTypeA = TermMatchType.forNumber(this.termMatchType_);
        return termMatchTypeA == null ? TermMatchType.UNKNOWN : termMatchTypeA;
    }

    public final SnippetType getTokenizerType() {
        SnippetType snippetTypeA = SnippetType.forNumber(this.tokenizerType_);
        return snippetTypeA == null ? SnippetType.NONE : snippetTypeA;
    }
}
