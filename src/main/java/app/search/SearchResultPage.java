/*
 * Carries one page of search output as a protobuf-lite message: a status, a list of SearchResult
 * entries, debug info, a next-page token and SearchStats for the query. Presence of the optional
 * parts lives in bitField0_, which the static setters update along with the field they write. The
 * status and stats getters fall back to default instances and the results list starts empty, so a
 * fresh page reads as empty rather than null. newBuilder and dynamicMethod case 4 both produce a
 * SearchResultPageBuilder from the default instance.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SearchResultPage extends GeneratedMessageLite {
    public static final int STATUS_FIELD_NUMBER = 1;
    public static final int RESULTS_FIELD_NUMBER = 2;
    public static final int DEBUG_INFO_FIELD_NUMBER = 3;
    public static final int NEXT_PAGE_TOKEN_FIELD_NUMBER = 4;
    public static final int QUERY_STATS_FIELD_NUMBER = 5;
    private static final SearchResultPage DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private int bitField0_;
    private DebugInfo debugInfo_;
    // Returned unchanged by getNextPageToken, so a token that was never set reads as 0.
    private long nextPageToken_;
    private Internal.ProtobufList results_;
    private SearchStats queryStats_;
    private Status2 status_;

    static {
        final SearchResultPage defaultInstance;
        registerDefaultInstance(SearchResultPage.class, defaultInstance = new SearchResultPage());
        DEFAULT_INSTANCE = defaultInstance;
    }

    public SearchResultPage() {
        this.results_ = emptyProtobufList();
    }

    // Changes the given page in place, without copying, and sets bit 0x8, the presence bit for
    // queryStats_.
    public static void setQueryStats(final SearchResultPage searchResultPage, final SearchStats queryStats_) {
        searchResultPage.queryStats_ = queryStats_;
        searchResultPage.bitField0_ |= 0x8;
    }

    public static SearchResultPageBuilder newBuilder() {
        return (SearchResultPageBuilder)SearchResultPage.DEFAULT_INSTANCE.createBuilder();
    }

    // Follows the same pattern as setQueryStats, using bit 0x1 for status_.
    public static void setStatus(final SearchResultPage searchResultPage, final Status2 status_) {
        searchResultPage.status_ = status_;
        searchResultPage.bitField0_ |= 0x1;
    }

    public final long getNextPageToken() {
        return this.nextPageToken_;
    }

    // Hands out SearchStats' default instance while no stats are set, so callers can read counters
    // without a null check.
    public final SearchStats getQueryStats() {
        if (this.queryStats_ == null) {
            return SearchStats.getDefaultInstance();
        }
        return this.queryStats_;
    }

    // n must be below getResultsCount(); any other index fails in the list's get.
    public final SearchResult getResults(final int n) {
        return (SearchResult)this.results_.get(n);
    }

    public final int getResultsCount() {
        return this.results_.size();
    }

    public final Status2 getStatus() {
        final Status2 status_ = this.status_;
        if (status_ == null) {
            return Status2.getDefaultInstance();
        }
        return status_;
    }

    // Performs the generated-message operation selected by the given index.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 6: {
                Parser parser;
                // Double-checked locking: the volatile PARSER is read without the lock, and the
                // recheck inside the lock ensures only one parser is created and published.
                if ((parser = SearchResultPage.PARSER) == null) {
                    synchronized (SearchResultPage.class) {
                        if ((parser = SearchResultPage.PARSER) == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            SearchResultPage.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 5: {
                return SearchResultPage.DEFAULT_INSTANCE;
            }
            case 4: {
                return new SearchResultPageBuilder(SearchResultPage.DEFAULT_INSTANCE);
            }
            case 3: {
                return new SearchResultPage();
            }
            case 2: {
                // SearchResult.class after results_ names the element type of that repeated field.
                return newMessageInfo(SearchResultPage.DEFAULT_INSTANCE, "", new Object[] { "bitField0_", "status_", "results_", SearchResult.class, "debugInfo_", "nextPageToken_", "queryStats_" });
            }
            case 1: {
                return null;
            }
            case 0: {
                return (byte)1;
            }
        }
    }
}
