/*
 * Each response callback first closes the purchase dialog. It then releases the server request
 * token from a finally block, so the token is freed even when a step in between throws. A verified
 * purchase is removed from the pending intents, acknowledged and consumed with Google Play. The
 * account update and the purchase record are then applied, and the activity is told, if it is
 * still valid. A duplicate is passed to ServerSideApi. Other failures log a labelled event and
 * show an error dialog only when showError is set. The handler methods cast the fields to the
 * types that the IAPActivity constructor stores.
 */
package com.pelrenor.app.network;

import android.content.Context;

import billing.Resource;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;

import com.android.billingclient.api.DeveloperProvidedBillingListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.UserChoiceBillingListener;
import com.google.android.gms.internal.play_billing.zzcf;
import com.pelrenor.app.R;
import com.pelrenor.app.models.GooglePlayBillingManager;
import com.pelrenor.app.views.IAPActivity;

import helpers.BillingResultHandler;

import java.io.Serializable;

import app.lines.PurchaseIntent;

import org.json.JSONObject;

// Handles the server's answer to a purchase verification request.
public final class PurchaseResultCallback implements ResponseErrorHandler {

    /**
     * The constructors store different types in these Object fields.
     */
    public final Object callback;
    public final Object listener;
    public final Object repository;
    public final Object productId;
    public final Context context;
    public final Object store;
    public final Object requestId;
    /**
     * Only the IAPActivity constructor sets this; the other constructor leaves it false.
     */
    public boolean showError;
    /**
     * Typed Serializable so it can hold the value from either constructor. onFailure2 casts it to
     * String.
     */
    public Serializable eventPrefix;

    /**
     * Stores the billing listeners and puts two BillingResultHandler instances in the productId
     * and requestId slots. Both hold this callback; the first is built with true and the second
     * with false.
     */
    public PurchaseResultCallback(Context ctx, PurchasesUpdatedListener listener, UserChoiceBillingListener store,
                                  DeveloperProvidedBillingListener repo, Resource cb) {
        this.eventPrefix = zzcf.zzk();
        this.context = ctx;
        this.listener = listener;
        this.store = store;
        this.repository = repo;
        this.callback = cb;
        this.productId = new BillingResultHandler(this, true);
        this.requestId = new BillingResultHandler(this, false);
    }

    public PurchaseResultCallback(IAPActivity activity, boolean showError, PurchaseIntent intent,
                                  GooglePlayBillingManager store, Purchase purchase, AnalyticsComponent component,
                                  String productId, String requestId, String reportEvent) {
        this.context = activity;
        this.showError = showError;
        this.listener = intent;
        this.store = store;
        this.repository = purchase;
        this.callback = component;
        this.productId = productId;
        this.requestId = requestId;
        this.eventPrefix = reportEvent;
    }

    @Override
    public void handleErrorCode(Exception exception, int statusCode) {
        String serverPayload = (String) this.requestId;
        GooglePlayBillingManager playBillingFlow = (GooglePlayBillingManager) this.store;
        boolean showError = this.showError;
        IAPActivity activity = (IAPActivity) this.context;

        try {
            ServerSideApi.dismissPurchaseDialog(activity, showError);
            // The default handling runs before the error dialog.
            ResponseErrorHandler.super.handleErrorCode(exception, statusCode);
            // The dialog is shown only when requested and while the activity is still valid.
            if (showError && activity != null && !AppUtils.isActivityInvalid(activity)) {
                AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.purchase_failed), activity, null, activity.getString(R.string.okay_got_it));
            }
        } finally {
            playBillingFlow.releaseInFlightToken(serverPayload);
        }
    }

    @Override
    public void handleRevenue(JSONObject accountJson) {
        String serverPayload = (String) this.requestId;
        String productId = (String) this.productId;
        Purchase purchase = (Purchase) this.repository;
        PurchaseIntent intent = (PurchaseIntent) this.listener;
        GooglePlayBillingManager playBillingFlow = (GooglePlayBillingManager) this.store;
        IAPActivity activity = (IAPActivity) this.context;

        try {
            ServerSideApi.dismissPurchaseDialog(activity, showError);
            // The steps run in order: the intent is removed, the purchase is acknowledged and
            // consumed, and then the account update and the purchase record are applied.
            PurchaseIntent.removeIntent(intent.id);
            playBillingFlow.acknowledgePurchase(purchase);
            playBillingFlow.consumePurchase(purchase);
            ServerSideApi.applyAccountUpdate(accountJson, intent);
            ServerSideApi.recordPurchase(activity, (AnalyticsComponent) callback, productId, accountJson);
            if (activity != null && !AppUtils.isActivityInvalid(activity)) {
                activity.onPurchaseVerified(intent.kind, productId);
            }
        } finally {
            playBillingFlow.releaseInFlightToken(serverPayload);
        }
    }

    @Override
    public void onFailure2(String errorCode, JSONObject payload, Exception cause) {
        boolean showError = this.showError;
        String serverPayload = (String) this.requestId;
        IAPActivity activity = (IAPActivity) this.context;
        GooglePlayBillingManager playBillingFlow = (GooglePlayBillingManager) this.store;

        try {
            ServerSideApi.dismissPurchaseDialog(activity, showError);
            // A duplicate removes the pending intent and passes the purchase, the payload and the
            // product id to ServerSideApi.
            if ("dup_failed".equals(errorCode)) {
                PurchaseIntent intent = (PurchaseIntent) this.listener;
                PurchaseIntent.removeIntent(intent.id);
                Purchase purchase = (Purchase) this.repository;
                String productId = (String) this.productId;
                ServerSideApi.handleDuplicatePurchase(purchase, playBillingFlow, activity, payload, productId);
            } else {
                // The label is eventPrefix + "_failed_" + errorCode. For example, "iap" with "x"
                // gives "iap_failed_x".
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException,
                        (String) this.eventPrefix + "_failed_" + errorCode);
                if (showError && activity != null && !AppUtils.isActivityInvalid(activity)) {
                    AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.purchase_failed), activity, null,
                            activity.getString(R.string.okay_got_it));
                }
            }
        } finally {
            playBillingFlow.releaseInFlightToken(serverPayload);
        }
    }

    @Override
    public void onInvalidRefreshToken(ServerRequestException failure) {
        String serverPayload = (String) this.requestId;
        GooglePlayBillingManager playBillingFlow = (GooglePlayBillingManager) this.store;

        try {
            ServerSideApi.dismissPurchaseDialog((IAPActivity) this.context, this.showError);
            ResponseErrorHandler.super.onInvalidRefreshToken(failure);
        } finally {
            playBillingFlow.releaseInFlightToken(serverPayload);
        }
    }

    @Override
    public void onConnectionError(ServerRequestException failure) {
        String serverPayload = (String) this.requestId;
        GooglePlayBillingManager playBillingFlow = (GooglePlayBillingManager) this.store;

        try {
            ServerSideApi.dismissPurchaseDialog((IAPActivity) this.context, this.showError);
            ResponseErrorHandler.super.onConnectionError(failure);
        } finally {
            playBillingFlow.releaseInFlightToken(serverPayload);
        }
    }
}
