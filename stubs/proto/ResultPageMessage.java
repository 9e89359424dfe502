// Stand-in for AppSearch's search-result page protocol message (R8-renamed; AppSearch is not served).
package proto;

import java.util.ArrayList;
import java.util.List;

public class ResultPageMessage {
    public final List<ResultMessage> results = new ArrayList<>();
    public long nextPageToken;

    public int getResultsCount() { return results.size(); }
    public ResultMessage getResults(int index) { return results.get(index); }
    public long getNextPageToken() { return nextPageToken; }
}
