package app.rates;

import app.callbacks.AnalyticsLogger;

import com.pelrenor.app.network.ResponseErrorHandler;

import java.util.List;

import org.json.JSONObject;

/** Response handler for a rates request: processes the response on the manager's executor
 * and, on failure, reports the error and marks the load as finished. */
public final class RatesResponseHandler implements ResponseErrorHandler {
    public final boolean kind;
    public final List items;
    public final RatesCallback2 callback;
    public final RatesManager manager;
    /**
     * kind, items and callback are passed through unchanged to the response task or to setLoaded
     * and onError.
     */
    public RatesResponseHandler(RatesManager priceManager, boolean z, List list, RatesCallback2 ratesCallback2) { this.manager = priceManager; this.kind = z; this.items = list; this.callback = ratesCallback2; }
    @Override
    public final void handleRevenue(JSONObject response) { this.manager.executor.execute(new com.applovin.impl.mediation.ads.h_2(this, this.kind, response, this.items, this.callback)); }
    @Override
    public final void logError(String label, Exception e) {
        AnalyticsLogger.getInstance().reportError(e);
        boolean z = this.kind;
        // The callback is optional; when null, only the report and setLoaded happen.
        this.manager.setLoaded(z, false);
        RatesCallback2 ratesCallback2 = this.callback;
        if (ratesCallback2 != null) {
            ratesCallback2.onError(e);
        }
    }
}
