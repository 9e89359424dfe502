package common;

import app.cache2.TaskDispatcher;
import app.callbacks.AnalyticsLogger;
import app.callbacks3.ResultListener;

import details.ProductDetailsListener;

import esim.CachedOptionGroup;
import esim.ProductOption;

/**
 * Turns a cached product lookup into a buy-again answer. The option whose product id equals
 * planId (or else packageId) is chosen, or the first option when none matches; a missing product
 * or one without options means the plan is no longer offered.
 */
public final class ProductDetailsCallback implements ResultListener {
    public final TaskDispatcher dispatcher;
    public final String planId;
    public final String packageId;
    public final boolean forceRefresh;
    public final ProductDetailsListener listener;

    public ProductDetailsCallback(TaskDispatcher dispatcher, String planId, String packageId, boolean forceRefresh, ProductDetailsListener listener) {
        this.dispatcher = dispatcher;
        this.planId = planId;
        this.packageId = packageId;
        this.forceRefresh = forceRefresh;
        this.listener = listener;
    }

    @Override
    public void onResult(CachedOptionGroup group) {
        if (group == null || group.options == null || group.options.isEmpty()) {
            AnalyticsLogger.logLongMessage("loadProductDetails - no options, planId=" + planId + ", packageId=" + packageId);
            listener.onComplete2();
            return;
        }
        ProductOption chosen = null;
        ProductOption packageMatch = null;
        for (Object item : group.options) {
            if (item instanceof ProductOption) {
                String productId = ((ProductOption) item).productId;
                if (productId != null && productId.equals(planId)) {
                    chosen = (ProductOption) item;
                    packageMatch = null;
                    break;
                }
                if (packageMatch == null && productId != null && productId.equals(packageId)) {
                    packageMatch = (ProductOption) item;
                }
                if (chosen == null) {
                    chosen = (ProductOption) item;
                }
            }
        }
        if (packageMatch != null) {
            chosen = packageMatch;
        }
        if (chosen == null) {
            listener.onComplete2();
            return;
        }
        String groupPackageId = group.packageId != null ? group.packageId : packageId;
        listener.onResult(groupPackageId, chosen.productId);
    }

    @Override
    public void onError(String msg) {
        AnalyticsLogger.logLongMessage("loadProductDetails - " + msg + ", planId=" + planId + ", packageId=" + packageId);
        listener.onComplete2();
    }
}
