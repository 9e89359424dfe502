/*
 * Keeps extra-points products in CacheManager as one JSON group per destination country and
 * minutes value, and also serves as the response handler for product fetches. The context
 * constructor builds the shared worker: a single-thread executor for cache work and a main-looper
 * Handler. The static helpers read the volatile instance and skip their work, or return or post an
 * empty result, while it is null. Responses flow from handleRevenue into cacheProducts, which
 * builds CachedPromo entries and hands them to a DispatchTask on the executor. fetchProducts
 * queues a DispatchTask that answers a ListCallback.
 */
package app.extrapoints;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.cache.CacheManager;
import app.callbacks.AnalyticsLogger;
import app.contacts2.ExceptionFormatter;
import app.dispatch6.DispatchTask;
import app.logging.Logger2;
import promos.CachedPromo;
import util.MethodToInvoke;

import com.pelrenor.app.feature_extra_points.FreeUserBuyExtraCredits;
import com.pelrenor.app.feature_extra_points.PointsPurchase;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.views.IAPActivity;
import com.pelrenor.app.views.TrackableActivity;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores and retrieves cached extra-points products, grouped by destination country and minutes.
 * It exposes static cache helpers; instances created with an activity act as response callbacks
 * for the product fetches.
 *
 * Cached product entries are serialized CachedPromo objects.
 */
public final class ExtraPointsCache implements ResponseErrorHandler {
    /** Cache key prefix for the extra-points product groups */
    private static final String CACHE_APP_ID = "extra_points_products_";
    /**
     * A group key is this prefix plus the lowercased country code, an underscore and the minutes,
     * so "US" with "30" gives products_us_30, stored under the CACHE_APP_ID prefix.
     */
    private static final String KEY_PRODUCTS = "products_";

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, stored as cacheDurationMs on every cached entry.
     */
    private static final long PRODUCT_REFRESH_THRESHOLD = 24 * 60 * 60 * 1000L;  // 1 day in ms

    // Executor for the cache instance, the pending result or product list for callbacks
    public final Object executor;
    // Main thread handler for the cache instance, the activity for callbacks
    public final Object target;
    public final int kind; // 1=FreeUserBuyExtraCredits response, otherwise PointsPurchase response

    // Singleton
    public static volatile ExtraPointsCache instance;
    public static final Object lock = new Object();

    /**
     * Callback form: the activity goes into target and the payload into executor. The payload is
     * later cast to a CompletableFuture for PointsPurchase responses and to an ArrayList for kind
     * 1 failures.
     */
    public ExtraPointsCache(final IAPActivity activity, final Object payload, final int kind) {
        this.kind = kind;
        this.target = activity;
        this.executor = payload;
    }

    /**
     * Worker form with kind 0; CacheManager is initialised with the application context rather
     * than the caller's context.
     */
    public ExtraPointsCache(final Context context) {
        this.kind = 0;
        CacheManager.init(context.getApplicationContext());
        this.executor = Executors.newSingleThreadExecutor();
        this.target = new Handler(Looper.getMainLooper());
    }

    /**
     * Needs the shared instance. An empty or missing products array caches nothing, and products
     * without an id are skipped.
     */
    public static void cacheProducts(final String countryCode, final String minutes, final JSONObject response) {
        if(instance == null) {
            Logger2.error("DataStore is not initialized", AnalyticsLogger.getInstance());
            return;
        }
        try {
            final JSONArray products = response.optJSONArray("products");
            if(products == null || products.length() == 0) return;
            final long batchTimestamp = System.currentTimeMillis(); // Shared timestamp for the whole batch.
            final ArrayList entries = new ArrayList();
            for(int i = 0; i < products.length(); i++) {
                final JSONObject product = products.optJSONObject(i);
                if(product == null) continue;
                final String productId = product.optString("id", "");
                if(productId.isEmpty()) continue;
                final double price = product.optDouble("price", 0.0);
                // Every product price is also recorded in SubscriptionPlan before its entry is
                // built.
                SubscriptionPlan.cachePrice(productId, price);
                final int rewardedPoints = product.optInt("rewarded_points", 0);
                // Only the exact string yes marks an exit promo; a missing field defaults to no.
                final boolean isExitPromo = product.optString("is_exit_promo", "no").equals("yes");
                String.format("cacheProductsFromResponse: Creating cache entry for %s to %s with batch time %s, index %d", productId, countryCode, Long.valueOf(batchTimestamp), Integer.valueOf(i));
                final CachedPromo entry = new CachedPromo();
                entry.productId = productId;
                entry.price = price;
                entry.rewardedPoints = rewardedPoints;
                entry.minutes = minutes;
                entry.destinationCountry = countryCode;
                // cacheTime is taken for each entry, while batchTime is the single value shared by
                // the whole response.
                entry.cacheTime = System.currentTimeMillis();
                entry.cacheDurationMs = PRODUCT_REFRESH_THRESHOLD;
                entry.batchTime = batchTimestamp;
                entry.index = i;
                entry.exitPromo = isExitPromo;
                entries.add(entry);
            }
            ((ExecutorService)instance.executor).execute(new DispatchTask(countryCode, 24, minutes, entries));
        } catch(Exception e) {
            // A failure anywhere in the batch is reported wrapped in a ServerRequestException, and
            // the batch is not queued if the failure comes before execute.
            AnalyticsLogger.getInstance().reportError(new ServerRequestException(ExceptionFormatter.appendMessage(e, new StringBuilder("Failed to cache products: "))));
        }
    }

    /**
     * Returns a new list, which is empty when there is no instance or CacheManager returns
     * nothing. Entries that CachedPromo.fromJson cannot build are left out.
     */
    public static ArrayList loadCachedProducts(final String countryCode, final String minutes) {
        final ArrayList entries = new ArrayList();
        if(instance == null) return entries;
        try {
            // Load the stored group for this country and minutes
            final String jsonString = CacheManager.getIfFreshSuffixed(0L, CACHE_APP_ID, KEY_PRODUCTS + countryCode.toLowerCase() + "_" + minutes);
            if(jsonString != null && !jsonString.isEmpty()) {
                final JSONArray array = new JSONObject(jsonString).optJSONArray("products");
                if(array != null) {
                    for(int i = 0; i < array.length(); i++) {
                        final CachedPromo entry = CachedPromo.fromJson(array.optJSONObject(i));
                        if(entry != null) {entries.add(entry);}
                    }
                }
            }
        } catch(Exception e) {
            // A failure partway returns the entries read before it, not necessarily an empty list.
            AnalyticsLogger.getInstance().reportError(e);
            return entries;
        }
        return entries;
    }

    /**
     * Without an instance, the callback gets an empty list posted to the main thread; otherwise a
     * DispatchTask with the country, minutes and callback runs on the executor.
     */
    public static void fetchProducts(final String countryCode, final String minutes, final ListCallback callback) {
        if(instance == null) {
            new Handler(Looper.getMainLooper()).post(new ListCallbackTask(callback, 0));
            return;
        }
        ((ExecutorService)instance.executor).execute(new DispatchTask(countryCode, 23, minutes, callback));
    }

    /**
     * Null entries are skipped in products but still counted: three entries with one null store
     * two products and a count of 3.
     */
    public static void saveProductsForGroup(final ArrayList entries, final String countryCode, final String minutes) {
        if(instance == null) return;
        try {
            final String key = KEY_PRODUCTS + countryCode.toLowerCase() + "_" + minutes;
            final JSONObject groupJson = new JSONObject();
            final JSONArray productsArray = new JSONArray();
            final int size = entries.size();
            for(int i = 0; i < size; i++) {
                final CachedPromo entry = (CachedPromo)entries.get(i);
                if(entry != null) {productsArray.put(entry.toJson());}
            }
            groupJson.put("products", productsArray);
            groupJson.put("group_key", key);
            groupJson.put("destination_country", countryCode);
            groupJson.put("minutes", minutes);
            groupJson.put("updated_at", System.currentTimeMillis());
            groupJson.put("count", entries.size());
            CacheManager.putWithSuffix(CACHE_APP_ID, key, groupJson.toString());
            String.format("saveProductsForGroup: Saved %d products for group %s", Integer.valueOf(entries.size()), key);
        } catch(Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
        }
    }

    @Override
    public void handleRevenue(final JSONObject responseObj) {
        // Kind 1 hands the raw response to the FreeUserBuyExtraCredits screen and marks its
        // products ready. Other kinds treat target as a PointsPurchase and executor as its pending
        // future.
        switch(kind) {
            case 1: {
                final IAPActivity activity = (FreeUserBuyExtraCredits)target;
                activity.processProducts(responseObj);
                activity.setProductsReady(true);
                return;
            }
            default: {
                final CompletableFuture result = (CompletableFuture)executor;
                final PointsPurchase purchase = (PointsPurchase)target;
                try {
                    final String countryCode = purchase.selectedCountry.countryCode;
                    final String minutes = String.valueOf(purchase.selectedMinutes);
                    purchase.myLog("fetchProductsFromServer: Caching products for " + minutes + " to " + countryCode);
                    // The response is cached first under the purchase's selected country and
                    // minutes, then the future completes with the parseProducts result. Any
                    // exception completes it with FALSE instead.
                    cacheProducts(countryCode, minutes, responseObj);
                    result.complete(PointsPurchase.parseProducts(purchase, responseObj));
                } catch(Exception e) {
                    TrackableActivity.analytics.reportError(new ServerRequestException(ExceptionFormatter.appendMessage(e,
                            new StringBuilder("Failed to process fetchExtraPointsIAPs response: "))));
                    result.complete(Boolean.FALSE);
                }
                return;
            }
        }
    }

    @Override
    public void logError(final String body, final Exception exception) {
        // Kind 1 only reports the failure, with the stored list in the message. Other kinds report
        // the body and complete the pending future with FALSE, the same value a failed parse
        // gives.
        switch(kind) {
            case 1:
                FreeUserBuyExtraCredits.logger.reportError(new ServerRequestException("Fetch IAP Products failed: " + (ArrayList)executor));
                return;
            default: {
                TrackableActivity.analytics.reportError(new ServerRequestException(MethodToInvoke.concat("Fetch Extra Points IAPs failed: ", body)));
                ((CompletableFuture)executor).complete(Boolean.FALSE);
                return;
            }
        }
    }
}
