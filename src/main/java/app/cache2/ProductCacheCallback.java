/*
 * Resolves a cached product group for a lookup key and reports it to a ResultListener directly,
 * after a server fetch, or as an error. Kind 0 reads the key as a product id and any other kind
 * reads it as a package id. A group that has options is returned at once with its country flag
 * filled in. A group without options is fetched again through the TaskDispatcher, which then
 * delivers the result.
 */
package app.cache2;

import app.callbacks.AnalyticsLogger;
import app.callbacks3.ResultListener;
import app.esim2.ProductsListener;
import esim.CachedOptionGroup;
import util.MethodToInvoke;

import com.pelrenor.app.models.Country;

import java.util.ArrayList;

/** Callback invoked when a product cache lookup by product id (kind 0) or package id completes. */
public final class ProductCacheCallback implements ProductsListener {
    public final int kind;
    public final TaskDispatcher store;
    public final String key;
    public final ResultListener callback;

    public ProductCacheCallback(final TaskDispatcher store, final String key, final ResultListener callback, final int kind) {
        this.kind = kind;
        this.store = store;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void onProductsAvailable(final CachedOptionGroup option) {
        final ResultListener callback = this.callback;
        // A null or empty options list counts as a cache miss that needs the server, while a null
        // group is an error in both branches.
        switch(this.kind) {
            case 0: {
                if(option == null) {
                    AnalyticsLogger.reportException(new IllegalStateException(MethodToInvoke.concat("Product not found in cache for productId=", key)));
                    callback.onError("Product not found in cache");
                    return;
                }
                final ArrayList options = option.options;
                if(options != null && !options.isEmpty()) {
                    break;
                }
                // For a product id, the server fetch needs the group's own package id, so a
                // missing or empty one ends in the same error as a missing group.
                final String packageId = option.packageId;
                if(packageId != null && !packageId.isEmpty()) {
                    store.fetchProductFromServer(packageId, option, callback);
                    return;
                }
                AnalyticsLogger.reportException(new IllegalStateException(MethodToInvoke.concat("PackageId empty for productId=", key)));
                callback.onError("Product not found in cache");
                return;
            }
            default: {
                if(option == null) {
                    AnalyticsLogger.reportException(new IllegalStateException(MethodToInvoke.concat("Product not found in cache for packageId=", key)));
                    callback.onError("Product not found in cache");
                    return;
                }
                final ArrayList options = option.options;
                if(options != null && !options.isEmpty()) {
                    break;
                }
                // Here the key already is the package id, so it goes straight to the server fetch.
                store.fetchProductFromServer(key, option, callback);
                return;
            }
        }
        // Look up the flag resource for the region id stored on the cached product.
        Integer choiceId = (Integer)Country.FLAG_RESOURCES.get(option.regionId);
        // Regions without a flag resource keep whatever flagResId the country already had.
        if(choiceId != null) {
            option.country.flagResId = choiceId.intValue();
        }
        callback.onResult(option);
    }
}
