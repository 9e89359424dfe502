package com.pelrenor.app.models;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.ClickDispatcher2;
import app.callbacks.DiagnosticsHelper;
import app.callbacks.DialogClickListener3;
import app.callbacks.DialogDismissListener;
import app.callbacks.MultiActionClickListener;

import app.callbacks2.MultiTaskCallback;

import app.dispatch.MultiTaskListener;
import app.dispatch.StringFormatter;

import dispatch3.PendingResultRunnable;

import app.handlers.ResponseConsumer;

import app.core.AppStateHolder;

import app.coachmark.OnboardingUtils;

import app.lines.AccountNumberStore;
import app.lines.PurchaseIntent;

import app.rating.DispatchRunnable;

import app.support.CallbackHub;

import app.tasks7.ContactLookup;

import amazon.AmazonIapUtils;

import text.Strings;

import util.MethodToInvoke;


import auth.AuthCallback;

import logging.Logger2;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.network.PurchaseResultCallback;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.AddOnVerificationCode;
import com.pelrenor.app.views.AddOnVerificationCodeNew;
import com.pelrenor.app.views.GetPlan;
import com.pelrenor.app.views.GetPlanNew;
import com.pelrenor.app.views.IAPActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

/**
 * Extends CurrentPlan, from which it inherits iapActivity, pendingPlan, allSkus and
 * isSupportedSku. The class registers itself as the client's purchase, setup, acknowledge and
 * consume listener, so every billing callback lands on this one object and shares its fields.
 */
public final class GooglePlayBillingManager extends CurrentPlan implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener, BillingClientStateListener, ConsumeResponseListener {
    /**
     * SystemClock.elapsedRealtime() value of the last inapp purchase query that was actually sent.
     * queryInAppPurchases uses it to drop calls that come within 2000 ms of the previous one.
     */
    public long lastQueryElapsedTime;
    /**
     * Holds ProductDetails keyed by product id. requestProductPurchaseFlow can launch a flow only
     * when the product has an entry here; a missing entry sends the request down the queue,
     * refetch or unavailable path.
     */
    public final HashMap productDetailsCache = new HashMap();
    /**
     * Stays null until startBillingConnection builds it. Most methods check for null and isReady,
     * but acknowledgePurchase, consumePurchase and the launch part of requestProductPurchaseFlow
     * dereference it directly, so they need a built client.
     */
    public BillingClient billingClient;
    /**
     * One-time products that onBillingSetupFinished queries with the "inapp" type, in a single
     * request, after every successful setup.
     */
    public final String[] creditProductIds = {"credit_change_number_random", "credit_change_number", "credit_change_number_gb", "credit_change_number_nl", "credit_change_number_au", "credit_change_number_cz", "credit_change_number_dk", "credit_change_number_is", "credit_change_number_mx", "credit_change_number_il", "credit_change_number_fi", "credit_level_0", "credit_level_1", "credit_level_2", "credit_level_3", "credit_sharing_number", "credit_a2p_registration", "app_credit_level_0", "app_credit_level_1", "app_credit_level_2", "app_credit_level_3", "app_credit_level_4", "app_credit_level_5", "app_credit_level_6", "app_credit_level_7", "app_credit_level_8", "app_credit_level_20", "app_credit_level_30"};
    /**
     * Number of failed setups since the last success. onBillingSetupFinished resets it to 0 on
     * success and stops retrying once it exceeds AppConstants.defaultPageSize.
     */
    public int setupAttempts = 0;
    /**
     * These four fields form one slot for a purchase request that is waiting for the client to
     * become ready. Queuing a second request overwrites the first, and deliverPendingResult
     * empties the slot.
     */
    public IAPActivity pendingActivity;
    public String pendingProductId;
    public String pendingRequestId;
    public String pendingExtra;
    /**
     * Date stamp that the in-memory dedupe set belongs to. It is used only when no application
     * context is available, and a new date clears the set.
     */
    public String dedupeKey = "";
    /**
     * In-memory fallback for the per-day failure dedupe, keyed by the raw reason string instead of
     * its hash.
     */
    public final HashSet dedupeSet = new HashSet();
    /**
     * Its tokens set, cast to ConcurrentHashMap.KeySetView, holds the purchase tokens currently
     * being verified. verifyPurchase adds a token there, and releaseInFlightToken removes it.
     */
    public final AuthCallback purchasesInFlight = new AuthCallback((byte) 0, 5);
    public final ConcurrentHashMap obfuscatedProfileIds = new ConcurrentHashMap();

    /**
     * Builds one comma-separated list of product ids across all purchases, in list order. For
     * example, purchases with [a] and [b, c] give "a,b,c". When no ids are found, it returns the
     * word "empty" instead of an empty string, so log labels are never blank.
     */
    public static String describePurchases(List list) {
        StringBuilder builder = new StringBuilder();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            List<String> products = purchase.getProducts();
            // Some purchases report their ids only through getSkus, so an empty or null
            // getProducts list falls back to it. A purchase with neither list contributes nothing.
            if (products == null || products.isEmpty()) {
                products = purchase.getSkus();
            }
            if (products == null) {
                continue;
            }
            for (String product : products) {
                // The comma goes before every id except the very first, so the ids from separate
                // purchases are joined the same way as ids within one purchase.
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(product);
            }
        }
        return builder.length() > 0 ? builder.toString() : "empty";
    }

    /**
     * Returns the first purchase in PURCHASED state (1) whose product list or sku list contains
     * productId. Pending purchases are skipped. A null list or null productId gives null, which
     * callers treat as "not found".
     */
    public static Purchase findPurchase(String productId, List list) {
        if (list != null && productId != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                if (purchase.getPurchaseState() == 1) {
                    List products = purchase.getProducts();
                    if (products == null || !products.contains(productId)) {
                        List skus = purchase.getSkus();
                        if (skus == null || !skus.contains(productId)) {
                            continue;
                        }
                    }
                    return purchase;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Logs a failed query with the requested sku and the response code, for example
     * "query_purchases_failed_x:6" for sku x and code 6. A successful query logs only when it
     * returned at least one purchase, and it logs the joined ids from describePurchases.
     */
    public static void logQueryPurchasesResult(String requestSku, BillingResult billingResult, List purchases) {
        int responseCode = billingResult.getResponseCode();
        AnalyticsComponent analyticsComponent = AnalyticsComponent.IAP_HANDLER;
        if (responseCode != 0) {
            AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.view, "query_purchases_failed_" + requestSku + ":" + responseCode);
            return;
        }
        if (purchases == null || purchases.isEmpty()) {
            return;
        }
        AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.view, OnboardingUtils.builderOf("query_purchases_ok_", requestSku, ":").append(describePurchases(purchases)).toString());
    }

    /**
     * Hands the parked request to PendingResultRunnable on the main thread. The boolean it passes
     * is true only when a refetch is wanted and the client exists and is ready;
     * onBillingSetupFinished passes false once it gives up on setup, so the runnable then gets
     * false.
     */
    public final void deliverPendingResult(boolean isRefetchPending) {
        IAPActivity activity = this.pendingActivity;
        String productId = this.pendingProductId;
        String planKey = this.pendingRequestId;
        String selectedNumber = pendingExtra;
        // The slot is emptied before anything is posted, so the same request cannot be delivered
        // twice and a request queued from inside the runnable is not wiped out afterwards.
        this.pendingActivity = null;
        this.pendingProductId = null;
        this.pendingRequestId = null;
        pendingExtra = null;
        // With nothing parked, this is a no-op apart from the clearing above.
        if (activity == null || productId == null) {
            return;
        }
        BillingClient billingClient = this.billingClient;
        new Handler(Looper.getMainLooper()).post(new PendingResultRunnable(this, activity, productId, planKey, selectedNumber, (!isRefetchPending || billingClient == null) ? false : billingClient.isReady(), 2));
    }

    /**
     * Used when Play reports the item as already owned but no plan is known to recover it. It
     * closes the activity's loading dialog first so the next dialog is visible, then opens
     * support, and shows the purchase-failed dialog only if support could not be opened.
     */
    public final void showItemAlreadyOwnedError() {
        IAPActivity activity = this.iapActivity;
        if (activity != null) {
            ContactLookup.dismissSafely(activity.loadingDialog);
            activity.loadingDialog = null;
        }
        AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.IAP_HANDLER, AnalyticsEvent.triggerContactUsDialog);
        if (IAPActivity.tryOpenSupport(this.iapActivity, this.pendingPlan)) {
            return;
        }
        AppDialogs.showPurchaseFailedDialog(this.iapActivity, this.pendingPlan, "item_already_owned_unresolved");
    }

    /**
     * With a ready client it only refreshes the inapp purchases. With a client that is not ready
     * it reconnects that same client. With no client it builds one from the activity's application
     * context. With neither a client nor an activity it does nothing.
     */
    public final void ensureBillingConnected(IAPActivity activity) {
        BillingClient billingClient = this.billingClient;
        if (billingClient != null && billingClient.isReady()) {
            queryInAppPurchases();
            return;
        }
        BillingClient billingClient2 = this.billingClient;
        if (billingClient2 != null) {
            billingClient2.startConnection(this);
        } else if (activity != null) {
            startBillingConnection(activity.getApplicationContext());
        }
    }

    /**
     * Sends the queryProductDetailsFailed event only the first time a given sku and response-code
     * pair fails on a given day. Later repeats on the same day go out only as debug logs. Both the
     * dedupe key and the label are built from the sku and the code.
     */
    public final void reportProductDetailsFailure(String productSku, String billingResponseCode) {
        // Formatted with Locale.US so the stamp always uses ASCII digits. It uses the default time
        // zone, so the dedupe window turns over at local midnight.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String dedupeReason = AmazonIapUtils.concatThree(productSku, "|", billingResponseCode);
        String label = AmazonIapUtils.concatThree(productSku, ":", billingResponseCode);
        if (wasQueryFailedDeduped(today, dedupeReason)) {
            Logger2.logWithPrefix("query_product_details_failed_deduped:", label, AnalyticsLogger.getInstance(), AnalyticsComponent.IAP_HANDLER, AnalyticsEvent.debugLog);
        } else {
            markQueryFailedDeduped(today, dedupeReason);
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.IAP_HANDLER, AnalyticsEvent.queryProductDetailsFailed, label);
        }
    }

    public final void verifyPurchase(Purchase purchase, boolean interactive) {
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        // A purchase without AccountIdentifiers, or launched without a profile id, has no id here.
        // Such a purchase never matches an intent and takes the general path.
        String obfuscatedProfileId = accountIdentifiers == null ? null : accountIdentifiers.getObfuscatedProfileId();
        List products = purchase.getProducts();
        PurchaseIntent purchaseIntent = null;
        // The stored intents are read under the same lock that onPurchaseError holds while
        // rewriting them, so a search never sees a half-saved list.
        synchronized (PurchaseIntent.lock) {
            ArrayList<PurchaseIntent> loadIntents = PurchaseIntent.loadIntents();
            if (obfuscatedProfileId != null && !obfuscatedProfileId.isEmpty()) {
                Iterator<PurchaseIntent> it = loadIntents.iterator();
                while (it.hasNext()) {
                    PurchaseIntent next = it.next();
                    // The intent id must equal the profile id. The product check is skipped when
                    // the purchase lists no products, so in that case the id alone decides the
                    // match.
                    if (next.id.equals(obfuscatedProfileId)
                            && (products == null || products.isEmpty() || products.contains(next.productId))) {
                        purchaseIntent = next;
                        break;
                    }
                }
            }
        }
        if (purchaseIntent != null) {
            IAPActivity activity = this.iapActivity;
            AnalyticsLogger analytics = ServerSideApi.analytics;
            String productId = purchaseIntent.productId;
            int kind = purchaseIntent.kind;
            String purchaseToken = purchase.getPurchaseToken();
            // The analytics screen falls back to SERVER_SIDE_API when no activity is attached.
            AnalyticsComponent screen = activity != null ? activity.getScreen() : AnalyticsComponent.SERVER_SIDE_API;
            StringBuilder labelBuilder = new StringBuilder("lines_");
            String kindName;
            // Kinds 1, 2 and 3 are named PURCHASE, REACTIVATE and CHANGE. The label is the
            // lowercased name after "lines_", so kind 2 gives "lines_reactivate".
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        throw null;
                    }
                    kindName = "CHANGE";
                } else {
                    kindName = "REACTIVATE";
                }
            } else {
                kindName = "PURCHASE";
            }
            String label = labelBuilder.append(kindName.toLowerCase(Locale.US)).toString();
            AnalyticsLogger.getInstance().logEventWithLabel(screen, AnalyticsEvent.verifyGooglePlayPurchase, label);
            // add returns false when the token is already in the set, which marks it as in flight.
            // A null or empty token is never put in the set, so it is always verified again.
            boolean alreadyInFlight = purchaseToken != null && !purchaseToken.isEmpty() && !((ConcurrentHashMap.KeySetView) purchasesInFlight.tokens).add(purchaseToken);
            if (alreadyInFlight) {
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.IAP_HANDLER, AnalyticsEvent.view, "verify_skipped_in_flight");
                return;
            }
            // The loading indicator is shown only for user-driven verification on an activity that
            // is still valid. Background checks stay silent.
            if (interactive && activity != null && !AppUtils.isActivityInvalid(activity)) {
                activity.showLoading();
            }
            String sessionId = ServerSideApi.session.getSessionId();
            String userToken = UserInfo.getUserToken();
            String userNumber = UserInfo.getUserNumber();
            String accountId = UserInfo.getAccountId();
            // A new request id is made for every call, and the same id appears in the long log
            // line below, so the request and the log entry can be matched.
            String requestId = UUID.randomUUID().toString();
            int kindOrdinal = MethodToInvoke.ordinal(kind);
            Call call;
            // Endpoint is chosen by MethodToInvoke.ordinal(kind): 0 sends newNumber, 1 sends
            // secondNumber, any other value sends both.
            if (kindOrdinal != 0) {
                if (kindOrdinal != 1) {
                    call = ServerSideApi.apiService.changeLine("", requestId, "YOUR_API_SECRET", "android", sessionId, userToken, userNumber, accountId, productId, productId, "google_play", purchaseToken, purchaseIntent.secondNumber, purchaseIntent.newNumber);
                } else {
                    call = ServerSideApi.apiService.reactivateLine("", requestId, "YOUR_API_SECRET", "android", sessionId, userToken, userNumber, accountId, productId, productId, "google_play", purchaseToken, purchaseIntent.secondNumber);
                }
            } else {
                call = ServerSideApi.apiService.purchaseLine("", requestId, "YOUR_API_SECRET", "android", sessionId, userToken, userNumber, accountId, productId, productId, "google_play", purchaseToken, purchaseIntent.newNumber);
            }
            String secondNumber = purchaseIntent.secondNumber;
            String newNumber = purchaseIntent.newNumber;
            // Writes kind, product, both numbers and request id into one long message. For a
            // kind-1 intent it starts "verifyGooglePlayLinePurchase - kind=PURCHASE, productId=".
            StringBuilder logBuilder = new StringBuilder("verifyGooglePlayLinePurchase - kind=");
            logBuilder.append(kind != 1 ? kind != 2 ? kind != 3 ? "null" : "CHANGE" : "REACTIVATE" : "PURCHASE");
            logBuilder.append(", productId=");
            logBuilder.append(productId);
            logBuilder.append(", secondNumber=");
            Logger2.appendAll(logBuilder, secondNumber, ", newNumber=", newNumber, ", requestId=");
            AnalyticsLogger.logLongMessage(logBuilder.append(requestId).toString());
            // PurchaseResultCallback receives this manager, the purchase, its token and the
            // intent. It is wrapped by ServerSideApi.wrapCallback with the endpoint name.
            call.enqueue(ServerSideApi.wrapCallback(new PurchaseResultCallback(activity, interactive, purchaseIntent, this, purchase, screen, productId, purchaseToken, label), "verifyGooglePlayLinePurchase"));
            return;
        }
        // Path for purchases without a matching intent: every user field comes from UserInfo at
        // the moment of the call.
        IAPActivity iAPActivity2 = this.iapActivity;
        String sessionId = ServerSideApi.session.getSessionId();
        String userToken = UserInfo.getUserToken();
        String userNumber = UserInfo.getUserNumber();
        String selectedNumber = UserInfo.getSelectedNumber();
        // A non-empty cached account number replaces the selected number. cachedValue must be
        // non-null, because isEmpty is called on it.
        String cachedNumber = AccountNumberStore.cachedValue;
        if (!cachedNumber.isEmpty()) {
            selectedNumber = cachedNumber;
        }
        String newNumber = UserInfo.getNewNumber();
        String nickname = UserInfo.getNickname();
        // Only the first sku is sent, and the purchase must list at least one sku for get(0) to
        // succeed.
        String sku = (String) purchase.getSkus().get(0);
        String purchaseToken = purchase.getPurchaseToken();
        String accountId = UserInfo.getAccountId();
        String mainWebsite = UserInfo.getMainWebsite();
        String userType = UserInfo.getUserType().value;
        AnalyticsComponent screen = iAPActivity2 != null ? iAPActivity2.getScreen() : AnalyticsComponent.SERVER_SIDE_API;
        // On this path the analytics label is the selected number, not a product id.
        AnalyticsLogger.getInstance().logEventWithLabel(screen, AnalyticsEvent.verifyGooglePlayPurchase, selectedNumber);
        boolean alreadyInFlight = purchaseToken != null && !purchaseToken.isEmpty() && !((ConcurrentHashMap.KeySetView) purchasesInFlight.tokens).add(purchaseToken);
        if (alreadyInFlight) {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.IAP_HANDLER, AnalyticsEvent.view, "verify_skipped_in_flight");
        } else {
            if (interactive && iAPActivity2 != null && !AppUtils.isActivityInvalid(iAPActivity2)) {
                iAPActivity2.showLoading();
            }
            // Besides the API secret and platform, it sends the session, account, user numbers,
            // nickname, sku, token, main website and user type. The response goes to
            // AppStateHolder, which receives this manager and the purchase.
            ServerSideApi.apiService.verifyGooglePlayPurchase("YOUR_API_SECRET", "android", sessionId, accountId, userToken, userNumber, selectedNumber, newNumber, nickname, "", "", sku, purchaseToken, mainWebsite, userType).enqueue(ServerSideApi.wrapCallback(new AppStateHolder(iAPActivity2, interactive, purchaseToken, sku, this, purchase), "verifyGooglePlayPurchase"));
        }
    }

    @Override
    public final void onPurchaseError(IAPActivity activity, String productId, int kind, String secondNumber, String newNumber) {
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.IAP_HANDLER, AnalyticsEvent.tryingBuyPlan, productId);
        long currentTimeMillis = System.currentTimeMillis();
        String intentId = UUID.randomUUID().toString().replace("-", "");
        PurchaseIntent purchaseIntent = new PurchaseIntent(intentId, productId, kind, secondNumber, newNumber, currentTimeMillis);
        synchronized (PurchaseIntent.lock) {
            ArrayList<PurchaseIntent> loadIntents = PurchaseIntent.loadIntents();
            ArrayList arrayList = new ArrayList();
            Iterator<PurchaseIntent> it = loadIntents.iterator();
            while (it.hasNext()) {
                PurchaseIntent next = it.next();
                // keep intents younger than 30 days
                if (currentTimeMillis - next.createdAt < 2592000000L) {
                    arrayList.add(next);
                }
            }
            // The saved list is the intents that survived pruning plus the new one. Old intents
            // are removed only here, on the next call.
            arrayList.add(purchaseIntent);
            PurchaseIntent.saveIntents(arrayList);
        }
        // There is one mapping per product. A second call for the same product replaces the id,
        // and the earlier intent stays stored until it ages out or is removed.
        this.obfuscatedProfileIds.put(productId, intentId);
        // onPurchasesUpdated reads pendingPlan to pick failure dialogs and to recover
        // already-owned items.
        this.pendingPlan = productId;
        // The plan key comes from the account plan through SubscriptionPlan.toProductKey, and
        // allowRetry is true, so a missing product detail queues or refetches instead of failing
        // at once.
        requestProductPurchaseFlow(activity, productId, SubscriptionPlan.toProductKey(UserInfo.getAccountPlan()), UserInfo.getSelectedNumber(), true);
    }

    @Override
    public final void onPurchaseFinished(IAPActivity activity, String productId, String planKey, String selectedNumber) {
        requestProductPurchaseFlow(activity, productId, planKey, selectedNumber, true);
    }

    @Override
    public final void onPurchaseStarted(String productId) {
        if (productId == null) {
            return;
        }
        PurchaseIntent.removeIntent((String) this.obfuscatedProfileIds.remove(productId));
    }

    @Override
    public final void notifyCallback(ResponseConsumer responseConsumer) {
        BillingClient billingClient = this.billingClient;
        if (billingClient != null && billingClient.isReady()) {
            this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new CallbackHub(responseConsumer, 24));
        } else {
            responseConsumer.accept(null);
        }
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.IAP_HANDLER, AnalyticsEvent.acknowledgePurchase, "");
    }

    @Override
    public final void onBillingServiceDisconnected() {
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.IAP_HANDLER, AnalyticsEvent.view, "billing_service_disconnected");
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        AnalyticsComponent analyticsComponent = AnalyticsComponent.IAP_HANDLER;
        if (responseCode != 0) {
            String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            String dedupeReason = StringFormatter.withPrefix(responseCode, "billing_setup|");
            String failureLabel = StringFormatter.withPrefix(responseCode, "iap_product_setup_failed_");
            Integer maxRetries = AppConstants.defaultPageSize;
            // The two numbers in the suffix are setupAttempts + 1 and defaultPageSize + 2. The
            // second is the total number of setup results before giving up: with a limit of 3,
            // failures seen at attempts 0 to 3 each retry, and the fifth failure, at attempts 4,
            // gives up.
            String attemptSuffix = OnboardingUtils.concatMixed(this.setupAttempts + 1, maxRetries.intValue() + 2, ":attempt=", "/");
            // The analytics event goes out once per response code per day. Repeats on the same day
            // go out only as debug logs.
            if (wasQueryFailedDeduped(today, dedupeReason)) {
                AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.debugLog, Strings.concatThree("billing_setup_failed_deduped:", failureLabel, attemptSuffix));
            } else {
                markQueryFailedDeduped(today, dedupeReason);
                AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.view, failureLabel + attemptSuffix);
            }
            // Once the retries are used up, the parked request is delivered with false instead of
            // being left waiting forever.
            if (this.setupAttempts > maxRetries.intValue()) {
                deliverPendingResult(false);
                return;
            }
            this.setupAttempts++;
            // The retry goes through DispatchRunnable on the main looper after
            // AppConstants.maxImageWidth milliseconds. setupAttempts is incremented before it is
            // posted.
            new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(16, this, this), AppConstants.maxImageWidth.intValue());
            return;
        }
        // Resetting here gives every later disconnect a full retry budget.
        this.setupAttempts = 0;
        AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.view, "billing_setup_success");
        // Subscription details are fetched for allSkus, and one-time details for
        // creditProductIds, before queued requests are delivered. The details may still be in
        // flight when the pending request runs.
        ArrayList arrayList = new ArrayList();
        // allSkus comes from CurrentPlan. All of these are requested in one subscription query.
        for (String productId : this.allSkus) {
            arrayList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("subs").build());
        }
        QueryProductDetailsParams build = QueryProductDetailsParams.newBuilder().setProductList(arrayList).build();
        BillingClient billingClient2 = this.billingClient;
        if (billingClient2 != null) {
            // Results come back through MultiTaskListener, which gets this manager and the product
            // type. If the client is null, the query is skipped.
            billingClient2.queryProductDetailsAsync(build, new MultiTaskListener(14, this, "subs"));
        }
        ArrayList arrayList2 = new ArrayList();
        for (String creditProductId : this.creditProductIds) {
            arrayList2.add(QueryProductDetailsParams.Product.newBuilder().setProductId(creditProductId).setProductType("inapp").build());
        }
        QueryProductDetailsParams build2 = QueryProductDetailsParams.newBuilder().setProductList(arrayList2).build();
        BillingClient billingClient3 = this.billingClient;
        if (billingClient3 != null) {
            billingClient3.queryProductDetailsAsync(build2, new MultiTaskListener(14, this, "inapp"));
        }
        // This refresh may be dropped by the 2000 ms throttle in queryInAppPurchases if a query
        // was sent just before.
        queryInAppPurchases();
        deliverPendingResult(true);
    }

    @Override
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        int responseCode = billingResult.getResponseCode();
        AnalyticsComponent analyticsComponent = AnalyticsComponent.IAP_HANDLER;
        if (responseCode == 0) {
            AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.consumeProduct, purchaseToken);
        } else {
            AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.view, "consume_failed_" + responseCode);
            AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.reportException, Strings.concatWithCode(responseCode, "consume_failed::code=", "::token=", purchaseToken));
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        int responseCode = billingResult.getResponseCode();
        AnalyticsComponent analyticsComponent = AnalyticsComponent.IAP_HANDLER;
        // Code 0 with a null list is not treated as success. It falls through to the counter
        // branch below under the key "google_purchase_failed_times_0", and on its first time it
        // shows the try-again dialog.
        if (responseCode == 0 && purchases != null) {
            AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.onPurchasesUpdated, "ok:" + describePurchases(purchases));
            // reset the per-code failure counters after a successful purchase
            int[] failureCodes = {-3, -2, -1, 1, 2, 3, 4, 5, 6, 7, 8};
            for (int index = 0; index < 11; index++) {
                AppleAuthManager.getPrefsInstance().putInt2(0, "google_purchase_failed_times_" + failureCodes[index]);
            }
            // Every purchase is handled as interactive, so verification may show the loading
            // indicator.
            for (int index = 0; index < purchases.size(); index++) {
                handlePurchaseState((Purchase) purchases.get(index), true);
            }
            return;
        }
        int responseCode2 = billingResult.getResponseCode();
        if (responseCode2 == 1) {
            AnalyticsLogger.getInstance().logEvent(analyticsComponent, AnalyticsEvent.purchaseCanceled);
            AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.view, "purchase_canceled");
        } else {
            AnalyticsLogger.getInstance().logEvent(analyticsComponent, AnalyticsEvent.purchaseFailed);
            AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.view, "purchase_failed_" + responseCode2);
            AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.onPurchasesUpdated, String.format("billingResult:%s, purchases:%s", billingResult, purchases));
        }
        // A labeled block lets the -1 branches leave early with break and still reach the shared
        // logging after it.
        failureUi:
        {
            // After a user cancel, a dialog appears only when isPlanPromptNeeded allows it. Plan
            // screens offer the cheaper-plan dialog. The add-on screens act only while the static
            // promotionAlertShown flag is false.
            if (responseCode2 == 1) {
                if (AppUtils.isPlanPromptNeeded(this.iapActivity)) {
                    IAPActivity iAPActivity = this.iapActivity;
                    if (!(iAPActivity instanceof GetPlan) && !(iAPActivity instanceof GetPlanNew)) {
                        if (iAPActivity instanceof AddOnVerificationCode) {
                            AddOnVerificationCode addOnVerificationCode = (AddOnVerificationCode) iAPActivity;
                            if (!AddOnVerificationCodeNew.promotionAlertShown) {
                                // As on the newer add-on screen, the promotion alert is offered
                                // only to users without a verification-code number and plan.
                                if (!UserInfo.instance.hasVerificationCodeNumberAndPlan()) {
                                    addOnVerificationCode.showPromotionAlert();
                                }
                            }
                        } else if (iAPActivity instanceof AddOnVerificationCodeNew) {
                            AddOnVerificationCodeNew addOnVerificationCodeNew = (AddOnVerificationCodeNew) iAPActivity;
                            if (!AddOnVerificationCodeNew.promotionAlertShown) {
                                addOnVerificationCodeNew.onPurchaseCanceled();
                            }
                        }
                    } else {
                        String plan = this.pendingPlan;
                        // Country code and mobile type for the dialog are both derived from
                        // pendingPlan, the product the user tried to buy.
                        String countryCodeFromPlan = UserInfo.getCountryCodeFromPlan(plan);
                        String mobileType = UserInfo.getMobileTypeFromPlan(this.pendingPlan).getKey();
                        IAPActivity iAPActivity2 = this.iapActivity;
                        boolean onboardingFlow;
                        // The flag is the plan screen's promo eligibility, as those screens pass it
                        // to the same dialog themselves.
                        if (!(iAPActivity2 instanceof GetPlan) || !((GetPlan) iAPActivity2).isPromoOfferable()) {
                            IAPActivity iAPActivity3 = this.iapActivity;
                            onboardingFlow = (iAPActivity3 instanceof GetPlanNew) && ((GetPlanNew) iAPActivity3).isEligibleForPromo();
                        } else {
                            onboardingFlow = true;
                        }
                        AppDialogs.showCheaperPlanDialog(this.iapActivity, countryCodeFromPlan, mobileType, new ClickDispatcher2(this, 2), onboardingFlow, null);
                    }
                }
            } else if (responseCode2 == 7) {
                String plan = this.pendingPlan;
                if (plan != null && !plan.isEmpty()) {
                    IAPActivity iAPActivity5 = this.iapActivity;
                    if (iAPActivity5 != null && !AppUtils.isActivityInvalid(iAPActivity5)) {
                        IAPActivity iAPActivity6 = this.iapActivity;
                        if (iAPActivity6 != null) {
                            iAPActivity6.showLoading();
                        }
                        // Subscription skus are looked up as "subs" and everything else as
                        // "inapp".
                        String productType = isSupportedSku(this.pendingPlan) ? "subs" : "inapp";
                        AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.view, "item_already_owned_recover_".concat(productType));
                        // The list in a failing callback may be null, in which case findPurchase
                        // returns null and the store query is used.
                        Purchase ownedPurchase = findPurchase(this.pendingPlan, purchases);
                        if (ownedPurchase != null) {
                            verifyPurchase(ownedPurchase, true);
                        } else {
                            String ownedPlan = this.pendingPlan;
                            // Needs a non-null billingClient. The query result goes to
                            // MultiTaskCallback together with the product type and the plan.
                            this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(), new MultiTaskCallback(this, productType, ownedPlan, 8));
                        }
                    }
                } else {
                    showItemAlreadyOwnedError();
                }
            } else if (responseCode2 == 3) {
                AnalyticsLogger.getInstance().logEvent(analyticsComponent, AnalyticsEvent.triggerContactUsDialog);
                // If support opens, no second dialog is shown.
                if (!IAPActivity.tryOpenSupport(this.iapActivity, this.pendingPlan)) {
                    AppDialogs.showPurchaseFailedDialog(this.iapActivity, this.pendingPlan, "billing_unavailable");
                }
            } else if (responseCode2 == -2) {
                // Shows a dialog that offers a Play Store update and, as the other choice, help.
                // No failure counter is kept for this code.
                AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.view, "feature_not_supported_update_play");
                IAPActivity iAPActivity7 = this.iapActivity;
                if (iAPActivity7 != null && !AppUtils.isActivityInvalid(iAPActivity7)) {
                    Dialog dialog = new Dialog(iAPActivity7);
                    View inflate = LayoutInflater.from(iAPActivity7).inflate(R.layout.dialog_basic, null);
                    dialog.setContentView(inflate);
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    dialog.setCancelable(true);
                    AppDialogs.attachAnimatedShowListener(dialog, inflate);
                    ((ImageView) inflate.findViewById(R.id.iv_checkmark)).setImageResource(R.drawable.ic_warning_24_fill_white);
                    ((TextView) inflate.findViewById(R.id.dialog_check_in_title)).setText(R.string.google_play_update_required_title);
                    ((TextView) inflate.findViewById(R.id.dialog_check_in_message)).setText(R.string.google_play_update_required_message);
                    Button button = (Button) inflate.findViewById(R.id.btn_confirm);
                    button.setText(R.string.update_google_play_store);
                    button.setOnClickListener(new DialogClickListener3(dialog, iAPActivity7, 8));
                    TextView textView = (TextView) inflate.findViewById(R.id.tv_dismiss);
                    textView.setText(R.string.get_help_contact);
                    textView.setOnClickListener(new DialogClickListener3(dialog, iAPActivity7, 9));
                    inflate.findViewById(R.id.iv_dismiss).setOnClickListener(new DialogDismissListener(29, dialog));
                    dialog.show();
                }
            } else if (responseCode2 != 2 && responseCode2 != -3) {
                String counterKey = "google_purchase_failed_times_" + responseCode2;
                int previousFailures = AppleAuthManager.getPrefsInstance().getInt(counterKey);
                AppleAuthManager.getPrefsInstance().putInt2(previousFailures + 1, counterKey);
                // For code -1, the first failure shows the reboot dialog and every later one shows
                // the purchase-failed dialog; for example, the third failure gives the reason
                // "service_disconnected_x3". Both paths break out, so the general escalation below
                // does not run for -1.
                if (responseCode2 == -1) {
                    if (previousFailures + 1 == 1) {
                        AnalyticsLogger.getInstance().logEvent(analyticsComponent, AnalyticsEvent.triggerGooglePlayPurchaseFailedRebootDialog);
                        IAPActivity iAPActivity8 = this.iapActivity;
                        if (iAPActivity8 == null) {
                            break failureUi;
                        }
                        AppDialogs.showSimpleDialogNoCallback(iAPActivity8.getString(R.string.google_play_purchase_error_occurred_title), iAPActivity8, this.iapActivity.getString(R.string.reboot_your_phone_message), this.iapActivity.getString(R.string.ok));
                        break failureUi;
                    }
                    if (previousFailures + 1 > 1) {
                        AnalyticsLogger.getInstance().logEvent(analyticsComponent, AnalyticsEvent.triggerContactUsDialog);
                        AppDialogs.showPurchaseFailedDialog(this.iapActivity, this.pendingPlan, "service_disconnected_x" + (previousFailures + 1));
                        break failureUi;
                    }
                }
                // For other counted codes, the first failure asks the user to try again, the
                // second suggests a reboot, and the third and later open the purchase-failed
                // dialog with a reason built from the code and the count. For example, code 6 with
                // a stored count of 2 becomes 3 and goes to the purchase-failed dialog.
                if (previousFailures + 1 == 1) {
                    AnalyticsLogger.getInstance().logEvent(analyticsComponent, AnalyticsEvent.triggerGooglePlayPurchaseFailedRetryDialog);
                    IAPActivity iAPActivity9 = this.iapActivity;
                    if (iAPActivity9 != null) {
                        AppDialogs.showSimpleDialogNoCallback(iAPActivity9.getString(R.string.google_play_purchase_error_occurred_title), iAPActivity9, this.iapActivity.getString(R.string.try_again_message), this.iapActivity.getString(R.string.ok));
                    }
                } else if (previousFailures + 1 == 2) {
                    AnalyticsLogger.getInstance().logEvent(analyticsComponent, AnalyticsEvent.triggerGooglePlayPurchaseFailedRebootDialog);
                    IAPActivity iAPActivity10 = this.iapActivity;
                    if (iAPActivity10 != null) {
                        AppDialogs.showSimpleDialogNoCallback(iAPActivity10.getString(R.string.problem_not_solved_title), iAPActivity10, this.iapActivity.getString(R.string.reboot_your_phone_message), this.iapActivity.getString(R.string.ok));
                    }
                } else if (previousFailures + 1 > 2) {
                    AnalyticsLogger.getInstance().logEvent(analyticsComponent, AnalyticsEvent.triggerContactUsDialog);
                    AppDialogs.showPurchaseFailedDialog(this.iapActivity, this.pendingPlan, OnboardingUtils.concatMixed(responseCode2, previousFailures + 1, "billing_response_", "_x"));
                }
            } else {
                // Codes 2 and -3 are treated as temporary. They get a try-again dialog whose
                // button runs PurchaseQueryAction(this, 1) through MultiActionClickListener, and
                // nothing is counted.
                AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.view, "billing_temporarily_unavailable_" + responseCode2);
                IAPActivity iAPActivity11 = this.iapActivity;
                if (iAPActivity11 != null) {
                    PurchaseQueryAction purchaseQueryAction = new PurchaseQueryAction(this, 1);
                    if (!AppUtils.isActivityInvalid(iAPActivity11)) {
                        Dialog dialog2 = new Dialog(iAPActivity11);
                        View inflate2 = LayoutInflater.from(iAPActivity11).inflate(R.layout.dialog_basic, null);
                        dialog2.setContentView(inflate2);
                        if (dialog2.getWindow() != null) {
                            dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        dialog2.setCancelable(true);
                        AppDialogs.attachAnimatedShowListener(dialog2, inflate2);
                        ((ImageView) inflate2.findViewById(R.id.iv_checkmark)).setImageResource(R.drawable.ic_warning_24_fill_white);
                        ((TextView) inflate2.findViewById(R.id.dialog_check_in_title)).setText(R.string.google_play_temporarily_unavailable_title);
                        ((TextView) inflate2.findViewById(R.id.dialog_check_in_message)).setText(R.string.google_play_temporarily_unavailable_message);
                        Button button2 = (Button) inflate2.findViewById(R.id.btn_confirm);
                        button2.setText(R.string.esim_try_again);
                        button2.setOnClickListener(new MultiActionClickListener(7, dialog2, purchaseQueryAction));
                        TextView textView2 = (TextView) inflate2.findViewById(R.id.tv_dismiss);
                        textView2.setText(R.string.get_help_contact);
                        textView2.setOnClickListener(new DialogClickListener3(dialog2, iAPActivity11, 4));
                        inflate2.findViewById(R.id.iv_dismiss).setOnClickListener(new DialogDismissListener(23, dialog2));
                        dialog2.show();
                    }
                }
            }
        }
        // This runs for every failed or cancelled result after the dialog choice, including the
        // break paths. For code 1 the cancel event is logged here as well as above.
        switch (responseCode2) {
            case -3:
                AnalyticsLogger.getInstance().logEvent(analyticsComponent, AnalyticsEvent.googlePlayPurchaseServiceTimeout);
                break;
            case -2:
                AnalyticsLogger.getInstance().logEvent(analyticsComponent, AnalyticsEvent.googlePlayPurchaseFeatureNotSupported);
                break;
            case -1:
                AnalyticsLogger.getInstance().logEvent(analyticsComponent, AnalyticsEvent.googlePlayPurchaseServiceDisconnected);
                break;
            case 1:
                AnalyticsLogger.getInstance().logEvent(analyticsComponent, AnalyticsEvent.purchaseCanceled);
                break;
            case 2:
                AnalyticsLogger.getInstance().logEvent(analyticsComponent, AnalyticsEvent.googlePlayPurchaseServiceUnavailable);
                break;
            case 3:
                AnalyticsLogger.getInstance().logEvent(analyticsComponent, AnalyticsEvent.googlePlayPurchaseBillingUnavailable);
                break;
            case 4:
                AnalyticsLogger.getInstance().logEvent(analyticsComponent, AnalyticsEvent.googlePlayPurchaseItemUnavailable);
                break;
            case 5:
                AnalyticsLogger.getInstance().logEvent(analyticsComponent, AnalyticsEvent.googlePlayPurchaseDeveloperError);
                break;
            case 6:
                AnalyticsLogger.getInstance().logEvent(analyticsComponent, AnalyticsEvent.googlePlayPurchaseError);
                break;
            case 7:
                AnalyticsLogger.getInstance().logEvent(analyticsComponent, AnalyticsEvent.googlePlayPurchaseItemAlreadyOwned);
                break;
            case 8:
                AnalyticsLogger.getInstance().logEvent(analyticsComponent, AnalyticsEvent.googlePlayPurchaseItemNotOwned);
                break;
            default:
                break;
        }
        Context context;
        // Diagnostics use the attached activity if there is one, otherwise the application
        // context, which may itself be null.
        IAPActivity iAPActivity12 = this.iapActivity;
        if (iAPActivity12 == null) {
            AppContextHolder appContextHolder = AppContextHolder.instance;
            context = appContextHolder != null ? appContextHolder.getContext() : null;
        } else {
            context = iAPActivity12;
        }
        AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.purchaseFailureContext, DiagnosticsHelper.buildDiagnosticInfo(context, responseCode2));
    }

    /**
     * An acknowledged purchase is left alone. Otherwise the request goes out and its result comes
     * back to onAcknowledgePurchaseResponse. billingClient must be non-null.
     */
    public final void acknowledgePurchase(Purchase purchase) {
        String purchaseToken = purchase.getPurchaseToken();
        if (purchase.isAcknowledged()) {
            return;
        }
        this.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build(), this);
    }

    /**
     * Starts the Play purchase screen for one product. Without cached details it picks one of
     * three modes: "refetch" when retries are allowed and the client is ready, "queue" when
     * retries are allowed but the client is not ready, and "unavailable" when retries are not
     * allowed. For example, allowRetry true with no client gives "queue".
     */
    public final void requestProductPurchaseFlow(IAPActivity activity, String productId, String planKey, String selectedNumber, boolean allowRetry) {
        ProductDetails productDetails = this.productDetailsCache.containsKey(productId) ? (ProductDetails) this.productDetailsCache.get(productId) : null;
        AnalyticsComponent analyticsComponent = AnalyticsComponent.IAP_HANDLER;
        if (productDetails == null) {
            BillingClient billingClient = this.billingClient;
            boolean clientReady = billingClient != null && billingClient.isReady();
            String mode = allowRetry ? clientReady ? "refetch" : "queue" : "unavailable";
            // Queuing fills the single pending slot, overwriting any earlier request, then
            // connects the client. The request runs again when setup finishes.
            if ("queue".equals(mode)) {
                this.pendingActivity = activity;
                this.pendingProductId = productId;
                this.pendingRequestId = planKey;
                pendingExtra = selectedNumber;
                // The debug label tells apart a client that was never built from one that exists
                // but is not ready.
                String reason = this.billingClient == null ? "billing_client_null" : "billing_client_not_ready";
                AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.debugLog, Strings.concatFour("product_details_not_ready_", reason, "_", productId));
                ensureBillingConnected(activity);
                return;
            }
            if ("refetch".equals(mode)) {
                AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.debugLog, "product_details_not_ready_refetch_" + productId);
                ArrayList arrayList = new ArrayList();
                // Only this one product is requested, with its type picked by isSupportedSku.
                // BillingFetchCallback receives every argument of this call.
                arrayList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(isSupportedSku(productId) ? "subs" : "inapp").build());
                QueryProductDetailsParams build = QueryProductDetailsParams.newBuilder().setProductList(arrayList).build();
                BillingClient billingClient2 = this.billingClient;
                if (billingClient2 == null) {
                    return;
                }
                billingClient2.queryProductDetailsAsync(build, new BillingFetchCallback(this, activity, productId, planKey, selectedNumber));
                return;
            }
        }
        // Reached only in "unavailable" mode. The checks below try to explain why the product
        // could not be found.
        if (productDetails == null) {
            // The store has no such product: the loading dialog closes so the dialog below can be read and closed.
            if (activity != null) {
                ContactLookup.dismissSafely(activity.loadingDialog);
                activity.loadingDialog = null;
            }
            String buildDiagnosticInfo = DiagnosticsHelper.buildDiagnosticInfo(activity, 3);
            boolean playStoreEnabled = false;
            if (activity != null) {
                // getPackageInfo throws when the Play Store is not installed. The catch then
                // leaves the flag false, and the same happens when there is no activity. An
                // installed store counts only if it is enabled.
                try {
                    PackageManager packageManager = activity.getPackageManager();
                    packageManager.getPackageInfo("com.android.vending", 0);
                    playStoreEnabled = packageManager.getApplicationInfo("com.android.vending", 0).enabled;
                } catch (Exception ignored) {
                }
            }
            if (!playStoreEnabled) {
                AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.googlePlayStoreNotInstalled, buildDiagnosticInfo);
                if (AppUtils.isActivityInvalid(activity)) {
                    return;
                }
                Dialog dialog = new Dialog(activity);
                View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_basic, null);
                dialog.setContentView(inflate);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                dialog.setCancelable(true);
                AppDialogs.attachAnimatedShowListener(dialog, inflate);
                ((ImageView) inflate.findViewById(R.id.iv_checkmark)).setImageResource(R.drawable.ic_warning_24_fill_white);
                ((TextView) inflate.findViewById(R.id.dialog_check_in_title)).setText(R.string.google_play_store_required_title);
                ((TextView) inflate.findViewById(R.id.dialog_check_in_message)).setText(R.string.google_play_store_required_message);
                Button button = (Button) inflate.findViewById(R.id.btn_confirm);
                button.setText(R.string.get_help_contact);
                button.setOnClickListener(new DialogClickListener3(dialog, activity, 3));
                TextView textView = (TextView) inflate.findViewById(R.id.tv_dismiss);
                textView.setText(R.string.rating_no);
                textView.setOnClickListener(new DialogDismissListener(21, dialog));
                inflate.findViewById(R.id.iv_dismiss).setOnClickListener(new DialogDismissListener(22, dialog));
                dialog.show();
                return;
            }
            // The install-source dialog appears only for a source other than the Play Store,
            // "sideload" or "unknown", which means another installer was recorded.
            String installerSource = DiagnosticsHelper.getInstallerSource(activity);
            if (!"com.android.vending".equals(installerSource) && !"sideload".equals(installerSource) && !"unknown".equals(installerSource)) {
                AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.installedFromNonPlaySource, buildDiagnosticInfo);
                if (AppUtils.isActivityInvalid(activity)) {
                    return;
                }
                Dialog dialog2 = new Dialog(activity);
                View inflate2 = LayoutInflater.from(activity).inflate(R.layout.dialog_basic, null);
                dialog2.setContentView(inflate2);
                if (dialog2.getWindow() != null) {
                    dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                dialog2.setCancelable(true);
                AppDialogs.attachAnimatedShowListener(dialog2, inflate2);
                ((ImageView) inflate2.findViewById(R.id.iv_checkmark)).setImageResource(R.drawable.ic_warning_24_fill_white);
                ((TextView) inflate2.findViewById(R.id.dialog_check_in_title)).setText(R.string.install_from_google_play_title);
                ((TextView) inflate2.findViewById(R.id.dialog_check_in_message)).setText(R.string.install_from_google_play_message);
                Button button2 = (Button) inflate2.findViewById(R.id.btn_confirm);
                button2.setText(R.string.install_from_google_play_button);
                button2.setOnClickListener(new DialogClickListener3(dialog2, activity, 5));
                TextView textView2 = (TextView) inflate2.findViewById(R.id.tv_dismiss);
                textView2.setText(R.string.get_help_contact);
                textView2.setOnClickListener(new DialogClickListener3(dialog2, activity, 6));
                inflate2.findViewById(R.id.iv_dismiss).setOnClickListener(new DialogDismissListener(24, dialog2));
                dialog2.show();
                return;
            }
            // When neither check explains the problem, a general billing-unavailable dialog is
            // shown, and DelayedAction, marked 1, receives the full request.
            String unavailableLabel = MethodToInvoke.concat("billing_unavailable_", productId);
            AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.view, unavailableLabel);
            AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.purchaseFailureContext, buildDiagnosticInfo);
            AppDialogs.showBillingUnavailableDialog(activity, new DelayedAction(this, activity, productId, planKey, selectedNumber, 1), productId);
            return;
        }
        boolean isSupportedSku = isSupportedSku(productId);
        // A subscription product needs the device's "subscriptions" feature. Without it, the
        // billing-unavailable dialog is shown with DelayedAction marked 2.
        if (isSupportedSku && this.billingClient.isFeatureSupported("subscriptions").getResponseCode() != 0) {
            AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.view, "device_not_support_subscription");
            AppDialogs.showBillingUnavailableDialog(activity, new DelayedAction(this, activity, productId, planKey, selectedNumber, 2), productId);
            return;
        }
        String subscriptionId = Strings.getPreference(UserInfo.instance, "account_subscription_id");
        if (subscriptionId != null && !subscriptionId.equals("") && !subscriptionId.startsWith("I-") && subscriptionId.length() != 0) {
            int length = subscriptionId.length();
            int index = 0;
            while (true) {
                if (index >= length) {
                    break;
                } else if (!Character.isDigit(subscriptionId.charAt(index))) {
                    subscriptionId.startsWith("sub_");
                    break;
                } else {
                    index++;
                }
            }
        }
        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build();
        BillingFlowParams.ProductDetailsParams.Builder productDetails2 = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
        // Subscriptions use the offer token of the first offer. With no offers, the token stays
        // null.
        if (isSupportedSku) {
            ProductDetails productDetails3 = this.productDetailsCache.containsKey(productId) ? (ProductDetails) this.productDetailsCache.get(productId) : null;
            List subs = productDetails3 != null ? productDetails3.getSubscriptionOfferDetails() : null;
            String offerToken = null;
            if (subs != null && !subs.isEmpty()) {
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.IAP_PRODUCT, AnalyticsEvent.debugLog, "getOfferToken list length:" + subs.size());
                offerToken = ((ProductDetails.SubscriptionOfferDetails) subs.get(0)).getOfferToken();
            }
            productDetails2.setOfferToken(offerToken);
        }
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add(productDetails2.build());
        // The id is removed before the launch, so it is attached to at most one flow. Only flows
        // that have a stored intent carry account and profile ids.
        String profileId = (String) this.obfuscatedProfileIds.remove(productId);
        BillingFlowParams.Builder productDetailsParamsList = BillingFlowParams.newBuilder().setProductDetailsParamsList(arrayList2);
        if (profileId != null) {
            String accountId = UserInfo.getAccountId();
            // The account id loses its dashes and is cut to 64 characters. For example, a
            // 36-character UUID becomes 32 characters. A missing id, or one made only of dashes,
            // gives "0".
            String obfuscatedAccountId = "0";
            if (accountId != null && !accountId.isEmpty()) {
                String replace = accountId.replace("-", "");
                if (!replace.isEmpty()) {
                    obfuscatedAccountId = replace.length() > 64 ? replace.substring(0, 64) : replace;
                }
            }
            productDetailsParamsList.setObfuscatedAccountId(obfuscatedAccountId);
            productDetailsParamsList.setObfuscatedProfileId(profileId);
        }
        // If the launch fails, the activity is forgotten and the profile id is put back, so a
        // retry through DelayedAction, marked 3, can attach the same intent again.
        if (this.billingClient.launchBillingFlow(activity, productDetailsParamsList.build()).getResponseCode() != 0) {
            this.iapActivity = null;
            if (profileId != null) {
                this.obfuscatedProfileIds.put(productId, profileId);
            }
            AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.view, "cannot_start_billing_flow_" + productId);
            AppDialogs.showBillingUnavailableDialog(activity, new DelayedAction(this, activity, productId, planKey, selectedNumber, 3), productId);
            return;
        }
        // The activity is kept so that onPurchasesUpdated can show its dialogs on the screen that
        // started the flow.
        this.iapActivity = activity;
        AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.gotoGooglePlayPurchase, productId);
    }

    public final void startBillingConnection(Context context) {
        // Replaces any existing client. This object receives purchase updates, and pending
        // purchases are enabled for one-time products and prepaid plans.
        this.billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().enablePrepaidPlans().build()).enableAutoServiceReconnection().build();
        this.billingClient.startConnection(this);
    }

    /**
     * Consumes the purchase without checking its state. The result goes to onConsumeResponse, and
     * billingClient must be non-null.
     */
    public final void consumePurchase(Purchase purchase) {
        String purchaseToken = purchase.getPurchaseToken();
        this.billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), this);
    }

    /**
     * Until its token is removed here, verifyPurchase skips the purchase. Null or empty tokens are
     * ignored because they are never added.
     */
    public final void releaseInFlightToken(String purchaseToken) {
        AuthCallback authCallback = this.purchasesInFlight;
        if (purchaseToken == null || purchaseToken.isEmpty()) {
            return;
        }
        ((ConcurrentHashMap.KeySetView) authCallback.tokens).remove(purchaseToken);
    }

    /**
     * An unacknowledged completed purchase is always verified. An acknowledged one is verified
     * only when none of its products is a subscription sku, and not at all when it lists no
     * products. A pending purchase (2) is only logged, and any other state is reported, for
     * example "handle_purchase_0".
     */
    public final void handlePurchaseState(Purchase purchase, boolean interactive) {
        int purchaseState = purchase.getPurchaseState();
        if (purchaseState == 1) {
            if (purchase.isAcknowledged()) {
                List products = purchase.getProducts();
                if (products == null || products.isEmpty()) {
                    products = purchase.getSkus();
                }
                if (products != null && !products.isEmpty()) {
                    // acknowledged subscriptions need no further verification
                    Iterator it = products.iterator();
                    while (it.hasNext()) {
                        if (isSupportedSku((String) it.next())) {
                            return;
                        }
                    }
                    verifyPurchase(purchase, interactive);
                    return;
                }
                return;
            }
            verifyPurchase(purchase, interactive);
            return;
        }
        AnalyticsComponent analyticsComponent = AnalyticsComponent.IAP_HANDLER;
        if (purchaseState == 2) {
            AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.handlePendingPurchase, "");
        } else {
            AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.reportException, "handle_purchase_" + purchaseState);
        }
    }

    /**
     * With an application context, the flag is a SharedPreferences boolean named "qpdf_" plus the
     * date stamp, an underscore and the reason's hashCode, so the flag is per day and per reason.
     * Without a context, it falls back to the in-memory set, which is cleared when the date
     * changes.
     */
    public final boolean wasQueryFailedDeduped(String dateStamp, String reasonAndTaskType) {
        AppContextHolder appContextHolder = AppContextHolder.instance;
        Context context = appContextHolder != null ? appContextHolder.getContext() : null;
        if (context != null) {
            return context.getSharedPreferences("google_play_iap_query_failed_dedupe", 0).getBoolean("qpdf_" + dateStamp + "_" + reasonAndTaskType.hashCode(), false);
        }
        if (!dateStamp.equals(this.dedupeKey)) {
            this.dedupeKey = dateStamp;
            this.dedupeSet.clear();
        }
        return this.dedupeSet.contains(reasonAndTaskType);
    }

    /**
     * Needs a ready client. Calls within 2000 ms of the last query that was sent are dropped
     * silently: with the last query at 10000 ms, a call at 11500 ms is skipped and one at 12000 ms
     * runs. The time is recorded only when the query is sent.
     */
    public final void queryInAppPurchases() {
        BillingClient billingClient = this.billingClient;
        if (billingClient == null || !billingClient.isReady()) {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.IAP_HANDLER, AnalyticsEvent.view, "query_purchases_skipped_not_ready");
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - this.lastQueryElapsedTime < 2000) {
            return;
        }
        this.lastQueryElapsedTime = elapsedRealtime;
        // The result goes to MultiTaskCallback with the "inapp" type and PurchaseQueryAction(this,
        // 0).
        this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new MultiTaskCallback(this, "inapp", new PurchaseQueryAction(this, 0), 9));
    }

    /**
     * Uses the same key scheme as wasQueryFailedDeduped. With a context the flag is written
     * through apply(), which saves it asynchronously; without one, the reason goes into the
     * in-memory set for the current date.
     */
    public final void markQueryFailedDeduped(String dateStamp, String reasonAndTaskType) {
        AppContextHolder appContextHolder = AppContextHolder.instance;
        Context context = appContextHolder != null ? appContextHolder.getContext() : null;
        if (context != null) {
            context.getSharedPreferences("google_play_iap_query_failed_dedupe", 0).edit().putBoolean("qpdf_" + dateStamp + "_" + reasonAndTaskType.hashCode(), true).apply();
            return;
        }
        if (!dateStamp.equals(this.dedupeKey)) {
            this.dedupeKey = dateStamp;
            this.dedupeSet.clear();
        }
        this.dedupeSet.add(reasonAndTaskType);
    }
}
