package com.pelrenor.app.models;

import android.os.Handler;
import android.os.Looper;

import auth.AuthToken;
import app.bridge.CallbackAdapter;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.pelrenor.app.views.IAPActivity;
import configfetch.ConfigFetcher;
import configfetch.DispatchContext;
import configfetch.FetchResult;
import configfetch.ResultPayload;
import tasks.TaskContinuation;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * One class serves two roles, and the meaning of its fields depends on which method runs. As a
 * billing listener they hold the manager, activity and three strings. As a remote-config
 * continuation they hold the fetcher, two installation tasks, a Date and an attribute map. Using
 * the wrong role makes the casts throw.
 */
public final class BillingFetchCallback implements ProductDetailsResponseListener, Continuation {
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

    @Override
    public Object then(Task task) {
        ConfigFetcher configFetcher = (ConfigFetcher) this.manager;
        Task installationIdTask = (Task) this.activity;
        Task installationAuthTokenTask = (Task) this.productId;
        Date last = (Date) this.fetchedAt;
        HashMap currentAttributes = (HashMap) this.cachedValues;
        // Both installation tasks must have succeeded. A failure is wrapped with the task's
        // exception as its cause.
        if (!installationIdTask.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.", installationIdTask.getException()));
        }
        if (!installationAuthTokenTask.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.", installationAuthTokenTask.getException()));
        }
        String installationId = (String) installationIdTask.getResult();
        String authToken = ((AuthToken) installationAuthTokenTask.getResult()).token;
        try {
            FetchResult fetchResult = configFetcher.fetch(installationId, authToken, last, currentAttributes);
            // A non-zero status is returned as-is and skips the payload steps below.
            if (fetchResult.status != 0) {
                return Tasks.forResult(fetchResult);
            }
            DispatchContext context = configFetcher.context;
            ResultPayload payload = fetchResult.payload;
            Executor executor = context.executor;
            // Each onSuccessTask runs only if the previous step succeeded. The first two steps run
            // on the context executor and the last on the callback executor.
            return Tasks.call(executor, new com.facebook.internal.z(11, context, payload))
                    .onSuccessTask(executor, new TaskContinuation(9, context, payload))
                    .onSuccessTask(configFetcher.callbackExecutor, new CallbackAdapter(fetchResult, 19));
        } catch (FirebaseRemoteConfigException e) {
            // A fetch exception becomes a failed task instead of being thrown.
            return Tasks.forException(e);
        }
    }
}
