package com.pelrenor.app.models;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.pelrenor.app.views.IAPActivity;

import java.io.Serializable;
import java.util.List;

/**
 * Billing listener for a product-details query: the fields hold the manager, the activity and
 * three strings (product id, plan key and selected number), which are handed on to DelayedAction.
 * (The remote-config fetch continuation that shared this class is part of the Firebase library.)
 */
public final class BillingFetchCallback implements ProductDetailsResponseListener {
    public final Object manager;
    public final Object activity;
    public final Object productId;
    public final Object fetchedAt;
    public final Serializable cachedValues;

    public BillingFetchCallback(Object manager, Object activity, Object productId, Object fetchedAt, Serializable cachedValues) {
        this.manager = manager;
        this.activity = activity;
        this.productId = productId;
        this.fetchedAt = fetchedAt;
        this.cachedValues = cachedValues;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult detailsResult) {
        GooglePlayBillingManager manager = (GooglePlayBillingManager) this.manager;
        IAPActivity activity = (IAPActivity) this.activity;
        String productId = (String) this.productId;
        String fetchedAt = (String) this.fetchedAt;
        String cachedValues = (String) this.cachedValues;
        // Product details are cached only on OK, keyed by product id, and a later entry replaces
        // an earlier one with the same id.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<ProductDetails> productDetailsList = detailsResult.getProductDetailsList();
            if (productDetailsList != null) {
                for (ProductDetails pd : productDetailsList) {
                    manager.productDetailsCache.put(pd.getProductId(), pd);
                }
            }
        }
        // Posted to the main looper whatever the response code. Mode 0 returns early if the
        // activity is no longer valid.
        new Handler(Looper.getMainLooper()).post(new DelayedAction(manager, activity, productId, fetchedAt, cachedValues, 0));
    }
}
