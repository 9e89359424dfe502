/*
 * Decides after a cache lookup whether to answer from the cached product list or to fetch it from
 * the server. It returns a future in both cases, so it can serve as a composing stage.
 */
package app.handlers;

import android.content.ContextWrapper;

import com.pelrenor.app.db.PurchaseRepository;
import com.pelrenor.app.network.ServerSideApi;

import app.callbacks.AnalyticsLogger;
import app.locale.LocaleCallback;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public final class ProductListLoader implements Function {
    public final LocaleCallback callback;
    public final String country;
    public final String planType;
    public final PlanRepository repository;

    public ProductListLoader(PlanRepository repository, LocaleCallback callback, ContextWrapper unused, String country, String planType) {
        this.repository = repository;
        this.callback = callback;
        this.country = country;
        this.planType = planType;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        List list = (List) obj;
        LocaleCallback callback = this.callback;
        // A null or empty list counts as a cache miss; a hit goes straight to the callback tagged
        // cache and returns an already completed future.
        if (list != null && !list.isEmpty()) {
            callback.onLocaleLoaded("cache", list);
            return CompletableFuture.completedFuture(null);
        }
        CompletableFuture networkFuture = new CompletableFuture<>();
        // The key records the subscription-tracking flag, for example all|1 when tracking is on
        // and all|0 when off, so entries for the two settings stay apart.
        String cacheKey = "all|" + (AnalyticsLogger.subscriptionTracking ? "1" : "0");
        boolean subscriptionTracking = AnalyticsLogger.subscriptionTracking;
        PlanRepository planRepository = this.repository;
        String country = this.country;
        String planType = this.planType;
        // The API callback receives networkFuture and the cache key together with the request
        // parameters.
        PurchaseRepository apiCallback = new PurchaseRepository(planRepository, networkFuture, country, planType, cacheKey);
        ServerSideApi.fetchSecondNumberIaps(1, this.country, this.planType, subscriptionTracking, apiCallback);
        // PurchaseHandler consumes the network result for the same callback, and the returned
        // future completes once it has run.
        return networkFuture.thenAccept(new PurchaseHandler(callback, 0));
    }
}
