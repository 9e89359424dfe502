/*
 * Handles the server reply for one page of international rates. A reply with data goes to a
 * RatesPageTask, which runs on the manager's single-thread executor. On failure it reports the
 * error. For page 0 it also clears the type's loading flag and passes the exception to the
 * optional callback. The failure path always frees the page key in pendingPages, so the page can
 * be requested again.
 */
package app.rates;

import app.callbacks.AnalyticsLogger;

import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

public final class RatePageCallback implements ResponseErrorHandler {

    public final boolean forCalls,
            firstLoad;
    public final int page;

    public final RatesManager callback;
    public final RatesCallback2 callback2;

    public final String pageKey;

    public RatePageCallback(RatesManager ratesManager, boolean forCalls, int page, boolean firstLoad, RatesCallback2 ratesCallback, String pageKey) {
        this.callback = ratesManager;
        this.forCalls = forCalls;
        this.page = page;
        this.firstLoad = firstLoad;
        this.callback2 = ratesCallback;
        this.pageKey = pageKey;
    }

    @Override
    public final void handleRevenue(JSONObject obj) {
        // Page tasks share one executor thread, so they run one at a time in the order they are
        // submitted.
        this.callback.executor.execute(new RatesPageTask(this, this.forCalls, obj, this.page, this.firstLoad, this.callback2, this.pageKey));
    }

    @Override
    public final void logError(String message, Exception exc) {
        AnalyticsLogger.getInstance().reportError(exc);
        try {
            if (this.page == 0) {
                this.callback.setLoaded(this.forCalls, false);
                if (this.callback2 != null) {
                    this.callback2.onError(exc);
                }
            }
        } finally {
            // This sits in finally so the key is freed even if onError throws. Without it,
            // requestPage would skip this page from then on.
            synchronized (this.callback.pendingPages) {
                this.callback.pendingPages.remove(this.pageKey);
            }
        }
    }

}
