// Stand-in for AppSearch's page of search results (R8-renamed; AppSearch is not served).
package results;

import java.util.ArrayList;

public class SearchHitPage {
    public final long nextPageToken;
    public final ArrayList<SearchHit> results;

    public SearchHitPage(long nextPageToken, ArrayList<SearchHit> results) {
        this.nextPageToken = nextPageToken;
        this.results = results;
    }
}
