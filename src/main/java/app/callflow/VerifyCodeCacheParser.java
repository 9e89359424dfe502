/*
 * Turns a cached JSON string into a CacheResult tagged "cache", or into null when the string is
 * null or empty or parses to an empty map. That result type is what VerifyCodeFetcher accepts.
 */
package app.callflow;

import app.callbacks.AnalyticsLogger;

import java.util.HashMap;
import java.util.concurrent.CompletionException;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyCodeCacheParser implements Function {
    public final HybridDispatcher dispatcher;
    public final boolean flag;

    @Override
    public final Object apply(Object value) {
        String json = (String) value;
        HybridDispatcher hybridDispatcher = this.dispatcher;
        if (json != null && !json.isEmpty()) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
            }
            catch (JSONException e) {
                // Wrapping the error in CompletionException lets a parse failure fail a
                // CompletableFuture chain without being wrapped again.
                throw new CompletionException(e);
            }
            HashMap hashMap = hybridDispatcher.parsePromoProducts(jsonObject);
            // An empty map counts as a cache miss, so nothing is logged and null is returned.
            if (!hashMap.isEmpty()) {
                StringBuilder object = new StringBuilder();
                object.append("VerifyCodeAddOnRepository.loadAllVerifyCodeAddOns: data from CACHE, countries=");
                object.append(hashMap.keySet());
                AnalyticsLogger.logLongMessage(object.toString());
                // The price version is logged only on a cache hit.
                hybridDispatcher.logPriceVersion(jsonObject, "cache", this.flag);
                return new CacheResult(hashMap, "cache");
            }
        }
        return null;
    }

    public VerifyCodeCacheParser(HybridDispatcher dispatcher, boolean flag) {
        this.dispatcher = dispatcher;
        this.flag = flag;
    }
}
