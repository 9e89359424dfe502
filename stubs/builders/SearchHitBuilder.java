// Stand-in for AppSearch's search-result builder (R8-renamed; AppSearch is not served).
package builders;

import android.os.Bundle;

import java.util.ArrayList;

public class SearchHitBuilder {
    public Object packageName;
    public Object databaseName;
    public Object document;
    public Object matchInfos = new ArrayList<>();
    public Object joinedResults = new ArrayList<>();
    public Object rankingSignals = new ArrayList<>();
    public Object parentTypes = new Bundle();
    public boolean built;

    public SearchHitBuilder(String packageName, String databaseName) {
        this.packageName = packageName;
        this.databaseName = databaseName;
    }

    /** After build, the lists are copied so later changes don't reach the built result. */
    public void resetIfBuilt() {
        if (built) {
            matchInfos = new ArrayList<>((ArrayList<?>) matchInfos);
            joinedResults = new ArrayList<>((ArrayList<?>) joinedResults);
            rankingSignals = new ArrayList<>((ArrayList<?>) rankingSignals);
            parentTypes = new Bundle((Bundle) parentTypes);
            built = false;
        }
    }
}
