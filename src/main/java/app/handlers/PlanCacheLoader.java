/*
 * Acts as a stage in a CompletableFuture chain, in one of two modes fixed by the constructor used.
 * In mode 0 it turns a cached JSON string into a product list through the repository, and a
 * missing or empty result counts as a cache miss. In mode 1 it starts a network fetch for upgrade
 * IAPs and returns the pending future.
 */
package app.handlers;

import android.app.Application;

import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

import app.core2.FetchIapCallback;
import app.core2.TypeSwitchHolder;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlanCacheLoader implements Function {
    /**
     * 0 from the PlanRepository constructor and 1 from the TypeSwitchHolder one; apply casts
     * source to match.
     */
    public final int kind;
    public final Object source;
    public final String region;
    public final String cacheKey;

    public PlanCacheLoader(PlanRepository source, String region, String cacheKey) {
        this.kind = 0;
        this.source = source;
        this.region = region;
        this.cacheKey = cacheKey;
    }

    @Override // java.util.function.Function
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                String json = (String) input;
                PlanRepository repository = (PlanRepository) this.source;
                String region = this.region;
                String cacheKey = this.cacheKey;
                // No cached text means a miss, and null lets the next stage fall through to the
                // network.
                if (json == null || json.isEmpty()) return null;
                try {
                    JSONObject parsed = new JSONObject(json);
                    ArrayList products = repository.parseProducts(region, cacheKey, parsed);
                    // The variant is logged with the source cache only when parsing produced
                    // products.
                    if (!products.isEmpty()) {
                        repository.logSecondNumberVariant(region, parsed, cacheKey, "cache");
                    }
                    // An empty list also becomes null, so a cache entry without products counts as
                    // a miss.
                    if (products.isEmpty()) return null;
                    return products;
                } catch (JSONException e) {
                    // Wrapped as unchecked because apply cannot throw JSONException; an error
                    // mapper that unwraps CompletionException can still recognise it.
                    throw new CompletionException(e);
                }
            default:
                TypeSwitchHolder holder = (TypeSwitchHolder) this.source;
                // Returned unfinished after being handed to FetchIapCallback with the cache key,
                // so callers compose on it rather than read a value.
                CompletableFuture future = new CompletableFuture();
                FetchIapCallback callback = new FetchIapCallback(holder, future, this.cacheKey, 0);
                ServerSideApi.fetchSecondNumberUpgradeIaps(UserInfo.getSelectedNumber(), this.region, callback);
                return future;
        }
    }

    public PlanCacheLoader(TypeSwitchHolder source, Application application, String region, String cacheKey) {
        this.kind = 1;
        this.source = source;
        this.region = region;
        this.cacheKey = cacheKey;
    }
}
