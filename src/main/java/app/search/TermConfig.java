/*
 * Protobuf-lite message selecting a term match type and a tokenizer type, both stored as enum
 * numbers with one presence bit each. Static setters take the enum, keep its number and raise bit
 * 1 or 2. The getters map the number back through forNumber and substitute UNKNOWN or NONE when
 * that gives null. newBuilder, getDefaultInstance and dynamicMethod all hand out or start from the
 * single default instance registered in the static block.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class TermConfig extends GeneratedMessageLite {
    private int bitField0_;
    private int termMatchType_;
    // Holds a SnippetType number, since both setTokenizerType and getTokenizerType use that enum.
    private int tokenizerType_;
    private static final TermConfig DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int TERM_MATCH_TYPE_FIELD_NUMBER = 1;
    public static final int TOKENIZER_TYPE_FIELD_NUMBER = 2;

    static {
        TermConfig termConfig = new TermConfig();
        DEFAULT_INSTANCE = termConfig;
        registerDefaultInstance(TermConfig.class, termConfig);
    }

    // Setting both fields leaves bitField0_ at 3; a null message fails at getClass() before any
    // write.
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
        return (TermConfigBuilder) DEFAULT_INSTANCE.createBuilder();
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
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "termMatchType_", EnumVerifier.VERIFIER_21, "tokenizerType_", EnumVerifier.VERIFIER_13});
            case 3:
                return new TermConfig();
            case 4:
                return new TermConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked lazy parser creation under the class lock.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (TermConfig.class) {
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

    public final TermMatchType getTermMatchType() {
        // Example: when forNumber gives null for the stored number, the caller sees UNKNOWN rather
        // than null.
        TermMatchType termMatchTypeA = TermMatchType.forNumber(this.termMatchType_);
        return termMatchTypeA == null ? TermMatchType.UNKNOWN : termMatchTypeA;
    }

    public final SnippetType getTokenizerType() {
        // Falls back to NONE, not UNKNOWN, when forNumber gives null.
        SnippetType snippetTypeA = SnippetType.forNumber(this.tokenizerType_);
        return snippetTypeA == null ? SnippetType.NONE : snippetTypeA;
    }
}
