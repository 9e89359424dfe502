package app.search;

/**
 * Encapsulates a search request: its search, scoring and result specs.
 *
 */
public final class SearchRequest extends com.google.android.icing.protobuf.y_2 {
    private int bitField0_;
    public static final int SEARCH_SPEC_FIELD_NUMBER = 1;
    private SearchSpec searchSpec_;
    public static final int SCORING_SPEC_FIELD_NUMBER = 2;
    private ScoringSpec scoringSpec_;
    public static final int RESULT_SPEC_FIELD_NUMBER = 3;
    private ResultSpecProto resultSpec_;
    private static final SearchRequest DEFAULT_INSTANCE;
    private static volatile com.google.android.icing.protobuf.a1_2 PARSER;

    static {
        SearchRequest searchRequest = new SearchRequest();
        DEFAULT_INSTANCE = searchRequest;
        com.google.android.icing.protobuf.y_2.w(SearchRequest.class, searchRequest);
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
                return new com.google.android.icing.protobuf.e1_2(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "searchSpec_", "scoringSpec_", "resultSpec_"});
            case 3:
                return new SearchRequest();
            case 4:
                return new OptimizeStatsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.android.icing.protobuf.a1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (SearchRequest.class) {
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
