package search;

import app.cache2.TaskDispatcher;
import app.callbacks.AnalyticsLogger;
import app.callbacks3.BatchListener;

import java.util.ArrayList;

/**
 * Gets the local search results for keyword. Matches go to the listener with their count as the
 * total; with no local match the server is searched instead (any coverage type, from offset 0).
 */
public final class SearchResultsCallback {
    public final TaskDispatcher repository;
    public final String keyword;
    public final BatchListener listener;

    public SearchResultsCallback(TaskDispatcher repository, String keyword, BatchListener listener) {
        this.repository = repository;
        this.keyword = keyword;
        this.listener = listener;
    }

    public void onResults(ArrayList results) {
        AnalyticsLogger.logLongMessage("DataTab_eSIM_repo - localSearch_done, keyword=" + keyword + ", results=" + results.size());
        if (!results.isEmpty()) {
            listener.onItems(results, results.size());
            return;
        }
        repository.fetchDataProductsFromServer("", keyword, 0, listener);
    }
}
