package tasks;

import app.cache.CacheManager;
import app.esim2.EsimListDataStoreManager;
import app.esim2.EsimProductsDataStoreManager;

/** Background actions that capture nothing, told apart by their id. */
public final class ActionRunnable implements Runnable {
    public final int actionId;

    public ActionRunnable(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 7: {
                // "Clear all data" of the eSIM data tab: the cached eSIM list of this account and the
                // cached data products are emptied, so the next load asks the server again.
                String key = EsimListDataStoreManager.buildCacheKey();
                CacheManager.putWithSuffix("esim_list_", key + "_products", null);
                CacheManager.putWithSuffix("esim_list_", key + "_last_request_at", null);
                CacheManager.putWithSuffix("data_products_", "SEARCH_RESULT_MAP", null);
                CacheManager.putWithSuffix("data_products_", "ESIM_PRODUCTS", null);
                EsimProductsDataStoreManager products = EsimProductsDataStoreManager.instance;
                if (products != null) {
                    products.searchResultMap.clear();
                    products.searchMapLoaded.set(false);
                }
                return;
            }
            default:
                return;
        }
    }
}
