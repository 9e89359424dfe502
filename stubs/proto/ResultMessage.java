// Stand-in for AppSearch's search-result protocol message (R8-renamed; AppSearch is not served).
package proto;

import java.util.ArrayList;
import java.util.List;

public class ResultMessage {
    public DocumentMessage document = new DocumentMessage();
    public final List<Double> additionalScores = new ArrayList<>();
    public SnippetMessage snippet;
    public final List<ResultMessage> joinedResults = new ArrayList<>();

    public DocumentMessage getDocument() { return document; }
    public int getAdditionalScoresCount() { return additionalScores.size(); }
    public double getAdditionalScores(int index) { return additionalScores.get(index); }
    public boolean hasSnippet() { return snippet != null; }
    public SnippetMessage getSnippet() { return snippet == null ? new SnippetMessage() : snippet; }
    public int getJoinedResultsCount() { return joinedResults.size(); }
    public ResultMessage getJoinedResults(int index) { return joinedResults.get(index); }
}
