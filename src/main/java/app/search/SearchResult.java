package app.search;

import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.b0_2;
import com.google.android.icing.protobuf.d1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.i0;
import com.google.android.icing.protobuf.o_2;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;
import util.MethodToInvoke;

public final class SearchResult extends y_2 {
    public static final int DOCUMENT_FIELD_NUMBER = 1;
    public static final int SNIPPET_FIELD_NUMBER = 2;
    public static final int SCORE_FIELD_NUMBER = 3;
    public static final int JOINED_RESULTS_FIELD_NUMBER = 4;
    public static final int ADDITIONAL_SCORES_FIELD_NUMBER = 5;
    private static final SearchResult DEFAULT_INSTANCE;
    private static volatile a1_2 PARSER;
    private int additionalScoresMemoizedSerializedSize;
    private b0_2 additionalScores_;
    private int bitField0_;
    private Document document_;
    private i0 joinedResults_;
    private double score_;
    private EntryListProto snippet_;

    static {
        final SearchResult defaultInstance;
        y_2.w(SearchResult.class, defaultInstance = new SearchResult());
        DEFAULT_INSTANCE = defaultInstance;
    }

    public SearchResult() {
        this.joinedResults_ = d1_2.d;
        this.additionalScoresMemoizedSerializedSize = -1;
        this.additionalScores_ = o_2.d;
    }

    public final int getAdditionalScoresCount() {
        return this.additionalScores_.size();
    }

    public final Document getDocument() {
        final Document document_ = this.document_;
        if (document_ == null) {
            return Document.getDefaultInstance();
        }
        return document_;
    }

    public final SearchResult getJoinedResults(final int n) {
        return (SearchResult)this.joinedResults_.get(n);
    }

    public final int getJoinedResultsCount() {
        return this.joinedResults_.size();
    }

    public final double getScore() {
        return this.score_;
    }

    public final EntryListProto getSnippet() {
        final EntryListProto snippet_ = this.snippet_;
        if (snippet_ == null) {
            return EntryListProto.getDefaultInstance();
        }
        return snippet_;
    }

    public final boolean hasSnippet() {
        return (this.bitField0_ & 0x2) != 0x0;
    }

    // Performs the generated-message operation selected by the given index.
    @Override
    public final Object m(final int n) {
        switch (MethodToInvoke.ordinal(n)) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 6: {
                a1_2 parser;
                if ((parser = SearchResult.PARSER) == null) {
                    synchronized (SearchResult.class) {
                        if ((parser = SearchResult.PARSER) == null) {
                            parser = new x_2();
                            SearchResult.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 5: {
                return SearchResult.DEFAULT_INSTANCE;
            }
            case 4: {
                return new OptimizeStatsBuilder(SearchResult.DEFAULT_INSTANCE);
            }
            case 3: {
                return new SearchResult();
            }
            case 2: {
                return new e1_2(SearchResult.DEFAULT_INSTANCE, "", new Object[] { "bitField0_", "document_", "snippet_", "score_", "joinedResults_", SearchResult.class, "additionalScores_" });
            }
            case 1: {
                return null;
            }
            case 0: {
                return (byte)1;
            }
        }
    }

    public final double getAdditionalScores(final int n) {
        return ((o_2)this.additionalScores_).getDouble(n);
    }
}
