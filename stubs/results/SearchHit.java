// Stand-in for AppSearch's search result (R8-renamed; AppSearch is not served).
package results;

import android.os.Bundle;

import androidx.appsearch.safeparcel.GenericDocumentParcel;

import java.util.ArrayList;

public class SearchHit {
    public final GenericDocumentParcel document;
    public final ArrayList<MatchDetails> matchInfos;
    public final String packageName;
    public final String databaseName;
    public final ArrayList<SearchHit> joinedResults;
    public final ArrayList<Double> rankingSignals;
    public final Bundle parentTypes;

    public SearchHit(GenericDocumentParcel document, ArrayList<MatchDetails> matchInfos, String packageName,
                     String databaseName, ArrayList<SearchHit> joinedResults, ArrayList<Double> rankingSignals,
                     Bundle parentTypes) {
        this.document = document;
        this.matchInfos = matchInfos;
        this.packageName = packageName;
        this.databaseName = databaseName;
        this.joinedResults = joinedResults;
        this.rankingSignals = rankingSignals;
        this.parentTypes = parentTypes;
    }
}
