package v9;

import app.cache2.TaskDispatcher;
import app.callbacks3.BatchListener;

import java.util.ArrayList;

/**
 * Relays a server search (no product cache) to the caller: each page is added to results, and the
 * caller gets the whole list so far with the server's total. keyword, offset and kind are kept for
 * the log lines.
 */
public final class ServerSearchRelay implements BatchListener {
    public final TaskDispatcher repository;
    public final String keyword;
    public final int offset;
    public final int kind;
    public final ArrayList results;
    public final BatchListener listener;

    public ServerSearchRelay(TaskDispatcher repository, String keyword, int offset, int kind, ArrayList results, BatchListener listener) {
        this.repository = repository;
        this.keyword = keyword;
        this.offset = offset;
        this.kind = kind;
        this.results = results;
        this.listener = listener;
    }

    @Override
    public void onStatus(String msg) {
        listener.onStatus(msg);
    }

    @Override
    public void onItems(ArrayList items, int total) {
        if (items != null) {
            results.addAll(items);
        }
        listener.onItems(results, total);
    }

    @Override
    public void onComplete() {
        listener.onComplete();
    }
}
