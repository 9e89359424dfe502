package browse;

import android.os.SystemClock;

import app.cache2.TaskDispatcher;
import app.callbacks.AnalyticsLogger;
import app.callbacks3.BatchListener;

import java.util.ArrayList;

/**
 * Gets the cached local products for a browse page. A cache hit goes to the listener with the
 * stored total; an empty answer (cache miss) fetches the page from the server at offset.
 */
public final class CachedProductsCallback {
    public final TaskDispatcher repository;
    public final long startMs;
    public final int offset;
    public final BatchListener listener;
    public final String keyword;

    public CachedProductsCallback(TaskDispatcher repository, long startMs, int offset, BatchListener listener, String keyword) {
        this.repository = repository;
        this.startMs = startMs;
        this.offset = offset;
        this.listener = listener;
        this.keyword = keyword;
    }

    public void onProducts(int totalCount, ArrayList products) {
        long elapsedMs = SystemClock.elapsedRealtime() - startMs;
        if (products.isEmpty()) {
            AnalyticsLogger.logLongMessage("DataTab_eSIM_repo - getValidCache_miss, elapsed_ms=" + elapsedMs + ", offset=" + offset);
            repository.fetchDataProductsFromServer("local", keyword, offset, listener);
            return;
        }
        AnalyticsLogger.logLongMessage("DataTab_eSIM_repo - getValidCache_hit, elapsed_ms=" + elapsedMs + ", products=" + products.size()
                + ", total_count=" + totalCount + ", offset=" + offset);
        listener.onItems(products, totalCount);
    }
}
