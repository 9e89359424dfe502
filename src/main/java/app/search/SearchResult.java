/*
 * Represents one search hit as a protobuf-lite message: a Document, an optional snippet, a score,
 * nested joined results of the same type, and a list of additional double scores. The constructor
 * starts both lists empty, and the document and snippet getters substitute default instances, so
 * reads never return null. The indexed getters read straight from the lists. dynamicMethod
 * supplies the parser, the default instance and the message info the library needs.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SearchResult extends GeneratedMessageLite {
    public static final int DOCUMENT_FIELD_NUMBER = 1;
    public static final int SNIPPET_FIELD_NUMBER = 2;
    public static final int SCORE_FIELD_NUMBER = 3;
    public static final int JOINED_RESULTS_FIELD_NUMBER = 4;
    public static final int ADDITIONAL_SCORES_FIELD_NUMBER = 5;
    private static final SearchResult DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    // -1 marks the serialized size of additionalScores_ as not yet computed; the constructor sets
    // it.
    private int additionalScoresMemoizedSerializedSize;
    private Internal.DoubleList additionalScores_;
    private int bitField0_;
    private Document document_;
    // Elements are SearchResult messages, so joined results can nest inside one another.
    private Internal.ProtobufList joinedResults_;
    private double score_;
    private EntryListProto snippet_;

    static {
        final SearchResult defaultInstance;
        registerDefaultInstance(SearchResult.class, defaultInstance = new SearchResult());
        DEFAULT_INSTANCE = defaultInstance;
    }

    // Both lists start empty rather than null, so size and get calls work on a fresh message.
    public SearchResult() {
        this.joinedResults_ = emptyProtobufList();
        this.additionalScoresMemoizedSerializedSize = -1;
        this.additionalScores_ = emptyDoubleList();
    }

    public final int getAdditionalScoresCount() {
        return this.additionalScores_.size();
    }

    // Returns Document's default instance while document_ is unset.
    public final Document getDocument() {
        final Document document_ = this.document_;
        if (document_ == null) {
            return Document.getDefaultInstance();
        }
        return document_;
    }

    // n must lie in 0..getJoinedResultsCount()-1; any other value fails in the list's get.
    public final SearchResult getJoinedResults(final int n) {
        return (SearchResult)this.joinedResults_.get(n);
    }

    public final int getJoinedResultsCount() {
        return this.joinedResults_.size();
    }

    // A plain double field, so an unset score reads as 0.0.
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

    // Bit 0x2 is snippet_'s presence bit; getSnippet still returns a default instance when this is
    // false.
    public final boolean hasSnippet() {
        return (this.bitField0_ & 0x2) != 0x0;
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
                // Double-checked locking: the volatile read avoids the lock after the first call,
                // and the recheck inside the lock creates exactly one parser.
                if ((parser = SearchResult.PARSER) == null) {
                    synchronized (SearchResult.class) {
                        if ((parser = SearchResult.PARSER) == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
                // SearchResult.class after joinedResults_ names the element type of that repeated
                // message field.
                return newMessageInfo(SearchResult.DEFAULT_INSTANCE, "", new Object[] { "bitField0_", "document_", "snippet_", "score_", "joinedResults_", SearchResult.class, "additionalScores_" });
            }
            case 1: {
                return null;
            }
            case 0: {
                return (byte)1;
            }
        }
    }

    // Reads the nth score as a primitive double without boxing; n must be below
    // getAdditionalScoresCount().
    public final double getAdditionalScores(final int n) {
        return this.additionalScores_.getDouble(n);
    }
}
