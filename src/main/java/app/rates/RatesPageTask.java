/*
 * Handles one fetched page of rates for the rate type selected by `kind`. It merges the page into
 * the manager and marks the page as cached. A non-empty page with more to come chains the request
 * for the next page; an empty page ends the paging and finalizes the lists. Only page 0 reports
 * success or failure to the listener, and the request key is always released from `pendingPages`.
 */
package app.rates;

import app.cache.CacheManager;
import app.callbacks.AnalyticsLogger;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.PaywallHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RatesPageTask implements Runnable {
    public final RatePageCallback owner;
    public final boolean kind;
    public final JSONObject response;
    public final int page;
    public final boolean hasMore;
    public final RatesCallback2 listener;
    public final String requestKey;

    public RatesPageTask(RatePageCallback owner, boolean kind, JSONObject response, int page, boolean hasMore, RatesCallback2 listener, String requestKey) {
        this.owner = owner;
        this.kind = kind;
        this.response = response;
        this.page = page;
        this.hasMore = hasMore;
        this.listener = listener;
        this.requestKey = requestKey;
    }

    @Override
    public final void run() {
        RatePageCallback owner = this.owner;
        boolean kind = this.kind;
        JSONObject response = this.response;
        int page = this.page;
        boolean hasMore = this.hasMore;
        RatesCallback2 listener = this.listener;
        String requestKey = this.requestKey;
        try {
            // If the merge throws, the catch block runs and the page is not marked as cached.
            RatesManager.mergeRates(owner.callback, kind, response);
            // For page 3 the key is "international_rates_page_" + type key + "_3", stored with the
            // value "1".
            CacheManager.put("international_rates_page_" + RatesManager.getTypeKey(kind) + "_" + page, "1");

            JSONArray ratesArray = response.optJSONArray("rates");
            // A missing or empty "rates" array is what signals the end of paging.
            boolean hasRates = ratesArray != null && ratesArray.length() > 0;
            if (page == 0 && ratesArray != null) {
                response.optString("currency_unit");
                for (int i = 0; i < response.optJSONArray("rates").length(); i++) {
                    JSONObject rate = response.optJSONArray("rates").getJSONObject(i);
                    rate.optString("country_code");
                    rate.optString("item_name");
                    rate.optString("rate_in");
                    rate.optString("rate_out");
                }
            }
            // A non-empty page with `hasMore` false neither requests another page nor finalizes.
            if (hasRates && hasMore) {
                RatesManager manager = owner.callback;
                manager.requestPage(kind, page + 1, true, null);
            } else if (!hasRates) {
                RatesManager manager = owner.callback;
                manager.rebuildLists(kind);
                manager.setLoaded(kind, false);
                owner.callback.markComplete(kind);
                int totalCount = 0;
                int countryCount = 0;
                // Without a rate store, both counts stay 0.
                AppContextHolder ratesDb = PaywallHelper.rateDao;
                if (ratesDb != null) {
                    String type = RatesManager.getTypeKey(kind);
                    totalCount = ratesDb.countRates(type);
                    countryCount = ratesDb.getCountries(type).size();
                }
                Object[] argsArray = new Object[3];
                argsArray[0] = countryCount;
                argsArray[1] = totalCount;
                argsArray[2] = Math.max(0, page);
                String.format("Completed fetching pages: %d countries, %d total items, pageCount=%d", argsArray);
                // The stored count is the index of the empty page, e.g. pages 0–2 filled and page
                // 3 empty stores "3".
                CacheManager.put("international_rates_page_count_".concat(RatesManager.getTypeKey(kind)), String.valueOf(Math.max(0, page)));
            }

            // Page 0 success is reported after the request for page 1 has already been issued.
            if (page == 0 && listener != null) {
                listener.onSuccess();
            }
        } catch (Exception exception) {
            AnalyticsLogger.getInstance().reportError(exception);
            RatesManager manager = owner.callback;
            // Any failure clears the loading flag so a later load can start again.
            manager.setLoaded(kind, false);
            if (page == 0 && listener != null) {
                listener.onError(exception);
            }
        } finally {
            // Removal runs on success and on failure, under the set's own monitor, so the same
            // request key can be issued again.
            synchronized (owner.callback.pendingPages) {
                owner.callback.pendingPages.remove(requestKey);
            }
        }
    }
}
