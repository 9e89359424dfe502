package com.pelrenor.app.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;
import com.pelrenor.app.models.CurrentPlan;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.network.ServerSideApi;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Base of the purchase screens. It starts a store purchase through the store handler of
 * {@link CurrentPlan} and hears back from it (success, failure, verification by the server).
 * Subclasses fill {@link #productsById} and show the options in {@link #populateOptions(boolean)}.
 */
public class IAPActivity<T extends ViewBinding> extends TrackableActivity<T> {
    /** The purchase options of this screen by product id, in display order. */
    public LinkedHashMap<String, SubscriptionPlan> productsById = new LinkedHashMap<>();
    /** The plan the user picked. */
    public SubscriptionPlan selectedPlan;
    /** Shown while the store or the server works; dismissed by the store handler. */
    public ProgressDialog loadingDialog;
    public boolean productsReady;
    /** The last product answer of the server. */
    public JSONObject productsJson;

    // ---- starting a purchase ----

    /** Buys plan in the store: the store handler reports back to this screen. */
    public void purchase(SubscriptionPlan plan) {
        if (plan == null) {
            return;
        }
        onPurchaseStarted(plan);
        CurrentPlan handler = CurrentPlan.getInstance();
        handler.iapActivity = this;
        showLoading();
        handler.startPurchase(this, plan.productId);
    }

    public void purchaseProduct(SubscriptionPlan plan) {
        purchase(plan);
    }

    public void startPurchase(SubscriptionPlan plan) {
        purchase(plan);
    }

    public void showLoading() {
        ServerSideApi.dismissLoadingDialog(this);
        loadingDialog = ServerSideApi.getLoadingDialog(this, R.string.server_connecting);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    void dismissLoading() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (RuntimeException ignored) {
            }
            loadingDialog = null;
        }
    }

    // ---- products ----

    /** Keeps the server's product answer and shows the options again. */
    public void processProducts(JSONObject response) {
        productsJson = response;
        setProductsReady(true);
    }

    public void setProductsReady(boolean ready) {
        productsReady = ready;
        if (ready) {
            dismissLoading();
            populateOptions(false);
        }
    }

    public void selectPlan(SubscriptionPlan plan) {
        selectedPlan = plan;
        populateOptions(false);
    }

    /** Shows the purchase options; subclasses draw them. */
    public void populateOptions(boolean loading) {
    }

    /** Shows the screen again after the account changed. */
    public void refreshState() {
        populateOptions(false);
        onStateRefreshed(true);
    }

    // ---- answers of the store and the server ----

    /** The store accepted the purchase of sku; the server verifies it next. */
    public void onPurchaseSuccess(String sku) {
        dismissLoading();
        onPurchaseSucceeded(sku);
    }

    public void onPurchaseFailed(String sku) {
        dismissLoading();
        onPurchaseResult(sku);
    }

    /** The server verified the purchase of productId; the account shows it. */
    public void onPurchaseVerified(int kind, String productId) {
        dismissLoading();
        onProductPurchased(productId);
        onPurchaseCompleted(productId);
        refreshState();
    }

    public void onPurchaseStarted(SubscriptionPlan plan) {
        onPurchaseStarted(plan == null ? null : plan.productId);
    }

    public void onPurchaseStarted(String productId) {
    }

    public void onPurchaseSucceeded(String sku) {
        onPurchaseSucceeded();
    }

    public void onPurchaseSucceeded() {
    }

    public void onPurchaseResult(String sku) {
    }

    public void onPurchaseResult(int code, String message) {
    }

    public void onProductPurchased(String productId) {
    }

    public void onPurchaseCompleted(String sku) {
        onPurchaseCompleted();
    }

    public void onPurchaseCompleted() {
    }

    public void onPurchaseCompleted(int type, String message) {
    }

    public void onProductReady(String productId) {
    }

    public void onVelteRaSuccess(String productId, String purchaseToken) {
        onPurchaseVerified(0, productId);
    }

    public void onDuplicatePurchase(String productId) {
        dismissLoading();
    }

    public void onStateRefreshed(boolean success) {
    }

    public void onPricesLoaded(boolean loaded) {
    }

    public void onPaymentStateChanged(boolean freeTrialEligible) {
    }

    /**
     * When the store can't sell plan here, offers to write to support about it. False when no
     * screen is there to open it from.
     */
    public static boolean tryOpenSupport(IAPActivity activity, String plan) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        Intent intent = new Intent().setClassName(activity, "com.pelrenor.app.views.ContactUs");
        intent.putExtra("plan", plan);
        intent.putExtra("reason", "billing_unavailable");
        activity.startActivity(intent);
        return true;
    }
}
