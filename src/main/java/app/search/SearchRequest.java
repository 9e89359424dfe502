/*
 * Bundles a search spec, a scoring spec and a result spec into one protobuf-lite message, each
 * held as a nested message field that stays null until set. The class declares no accessors. The
 * runtime reaches the three fields through the table that dynamicMethod returns, and the same
 * method supplies the registered default instance, new instances, builders and a lazily created
 * parser.
 */
package app.search;

/**
 * Encapsulates a search request: its search, scoring and result specs.
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class SearchRequest extends com.google.protobuf.GeneratedMessageLite {
    private int bitField0_;
    public static final int SEARCH_SPEC_FIELD_NUMBER = 1;
    // Message fields default to null rather than to the nested default instance.
    private SearchSpec searchSpec_;
    public static final int SCORING_SPEC_FIELD_NUMBER = 2;
    private ScoringSpec scoringSpec_;
    public static final int RESULT_SPEC_FIELD_NUMBER = 3;
    private ResultSpecProto resultSpec_;
    private static final SearchRequest DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser PARSER;

    static {
        SearchRequest searchRequest = new SearchRequest();
        DEFAULT_INSTANCE = searchRequest;
        registerDefaultInstance(SearchRequest.class, searchRequest);
    }

    @Override
    protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Message operations dispatched by index.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Names follow field numbers 1 to 3.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "searchSpec_", "scoringSpec_", "resultSpec_"});
            case 3:
                return new SearchRequest();
            case 4:
                return new OptimizeStatsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the class is locked only while PARSER is still null, and
                // it is checked again before the parser is built.
                com.google.protobuf.Parser parser = PARSER;
                if (parser == null) {
                    synchronized (SearchRequest.class) {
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
