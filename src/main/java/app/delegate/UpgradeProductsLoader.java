package app.delegate;

import android.content.Context;

import app.cache.CacheManager;

import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

import org.json.JSONObject;

/**
 * The server step of loading verify-code upgrade products: products already found in the cache
 * pass straight on; otherwise they are fetched, and a successful answer is cached under the
 * request's key before it passes on. A failed request fails the stage with its error code.
 */
public final class UpgradeProductsLoader implements Function<Object, CompletionStage<Object>>, ResponseErrorHandler {
    public final DelegateAdapter repository;
    public final Context context;
    public final String verifyCodeNumber;
    public final String planId;
    public final String countryCode;
    public final String cacheKey;
    private final CompletableFuture<Object> result = new CompletableFuture<>();

    public UpgradeProductsLoader(DelegateAdapter repository, Context context, String verifyCodeNumber,
                                 String planId, String countryCode, String cacheKey) {
        this.repository = repository;
        this.context = context;
        this.verifyCodeNumber = verifyCodeNumber;
        this.planId = planId;
        this.countryCode = countryCode;
        this.cacheKey = cacheKey;
    }

    @Override
    public CompletionStage<Object> apply(Object cached) {
        if (cached != null) {
            return CompletableFuture.completedFuture(cached);
        }
        ServerSideApi.fetchVerifyCodeUpgradeIaps(verifyCodeNumber, planId, countryCode, this);
        return result;
    }

    @Override
    public void handleRevenue(JSONObject data) {
        ArrayList products = DelegateAdapter.parseProducts(data);
        if (!products.isEmpty()) {
            CacheManager.putWithSuffix("verify_code_upgrade_iaps_", cacheKey, data.toString());
        }
        result.complete(new CacheResult("server", products));
    }

    @Override
    public void handleErrorCode(Exception error, int statusCode) {
        result.completeExceptionally(new ErrorCodeException(String.valueOf(statusCode), error));
    }
}
