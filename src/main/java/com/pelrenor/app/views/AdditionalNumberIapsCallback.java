package com.pelrenor.app.views;

import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

/**
 * Answer to the additional-number products request of the plan screen: the products are shown,
 * or "plans unavailable" when none came or the request failed.
 */
public final class AdditionalNumberIapsCallback implements ResponseErrorHandler {
    public final GetPlanNew activity;

    public AdditionalNumberIapsCallback(GetPlanNew activity) {
        this.activity = activity;
    }

    @Override
    public void handleRevenue(JSONObject data) {
        java.util.ArrayList<app.locale.IapProduct> products = GetPlanNew.parseProducts(data);
        if (products.isEmpty()) {
            activity.showProductsUnavailable();
            return;
        }
        activity.onProductsLoaded(products);
        activity.populateOptions(false);
        activity.updateContinueButton();
    }

    @Override
    public void logError(String sdkLabel, Exception error) {
        activity.showProductsUnavailable();
    }
}
