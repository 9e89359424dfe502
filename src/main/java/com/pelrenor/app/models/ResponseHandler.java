/*
 * Sends the JSON success and failure outcomes of several server calls to the screen or callback
 * that asked for them, with one class serving every caller. The int type chosen at construction
 * selects a branch in both handleRevenue, which takes the response JSON, and logError, which takes
 * an error string and an exception. Each branch casts target and payload to the kinds it expects,
 * so a handler built with a given type must carry matching objects or the cast throws
 * ClassCastException. Type 1 purchase failures can also prune a product from the cached product
 * list held by EsimProductsDataStoreManager, through removeCachedOption, which edits and saves
 * that list under the shared product lock.
 */
package com.pelrenor.app.models;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import app.businessinfo.ResultFinisher;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.PhoneNumberUtils;
import app.tasks7.ContactLookup;
import app.esim2.EsimListDataStoreManager;
import app.esim2.EsimProductsDataStoreManager;
import app.esim2.ProductListState;
import util.MethodToInvoke;
import app.logging.LogHelper;
import esim.CachedOptionGroup;
import esim.ProductOption;
import app.rates.RatesObserver;
import app.ui.MobileNumberAdapter;
import app.ui.RateFilter;
import events.EventListener2;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_business_info.BusinessInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.views.ChooseMobileNumber;
import com.pelrenor.app.views.GetPlan;
import com.pelrenor.app.views.RegistrationOverview;
import com.pelrenor.app.views.SearchTextWatcher;
import com.pelrenor.app.views.SearchUser;
import com.pelrenor.app.views.TrackableActivity;
import com.pelrenor.app.views.UpgradePlanNew;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResponseHandler implements ResponseErrorHandler
{
    public final Object payload;
    public final Object target;
    /**
     * Branch selector for both callbacks: 0 to 7 have their own cases, and any other value takes
     * the business-info default branch.
     */
    public final int type;

    /**
     * General constructor; for type 0, target is the success Runnable and payload the failure
     * Runnable, as fetchProductDetails builds it.
     */
    public ResponseHandler(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fills the same fields as the first constructor, with payload given first; the boolean is not
     * stored.
     */
    public ResponseHandler(Object payload, Object target, boolean unused, int type) {
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Purchase handler: fixes type 1 with the RatesObserver as target and the product id as
     * payload, which logError passes to removeCachedOption; the UserInfo argument is not stored.
     */
    public ResponseHandler(UserInfo userInfo, RatesObserver observer, String productId) {
        this.type = 1;
        this.target = observer;
        this.payload = productId;
    }

    /**
     * Drops every cached option whose productId equals s from every group. A null store instance
     * or a null or empty id makes this a no-op, and null groups or empty option lists are passed
     * over.
     */
    private static void removeCachedOption(String s) {
        if (EsimProductsDataStoreManager.instance == null || s == null || s.isEmpty()) {
            return;
        }
        try {
            // Load, edit and save all happen under productLock, so no other code holding that lock
            // can load or save between these steps and undo this removal.
            synchronized (EsimProductsDataStoreManager.productLock) {
                final ProductListState loadProductCache = EsimProductsDataStoreManager.loadProductCache();
                final ArrayList<CachedOptionGroup> items = loadProductCache.items;
                final int size = items.size();
                int i = 0;
                boolean changed = false;
                while (i < size) {
                    final CachedOptionGroup cachedOptionGroup = items.get(i);
                    ++i;
                    ArrayList<ProductOption> list;
                    if (cachedOptionGroup == null) {
                        list = null;
                    }
                    else {
                        list = (ArrayList) cachedOptionGroup.options;
                    }
                    if (list != null && !list.isEmpty()) {
                        // Builds a filtered copy instead of removing in place; null options are
                        // kept, and only matching ids are dropped. Example: options [p1, p2, p1]
                        // with s = p1 give [p2].
                        final ArrayList list2 = new ArrayList<>(list.size());
                        for (final ProductOption productOption : list) {
                            if (productOption == null || !s.equals(productOption.productId)) {
                                list2.add(productOption);
                            }
                        }
                        // A size difference is the only sign that something was removed; the group
                        // gets the new list only then, and the flag defers one save until all
                        // groups are done.
                        if (list2.size() != list.size()) {
                            cachedOptionGroup.options = list2;
                            changed = true;
                        }
                    }
                }
                if (changed) {
                    EsimProductsDataStoreManager.saveProductCache(loadProductCache);
                }
                EsimProductsDataStoreManager.logInfo("removeCachedOption - productId=" + s + ", changed=" + changed);
            }
        }
        catch (Exception ex2) {
            // Any failure while loading, editing or saving is reported and swallowed, so the
            // caller's own failure handling still goes on.
            AnalyticsLogger.reportException(ex2);
        }
    }

    @Override
    public final void handleRevenue(JSONObject jsonObject) {
        switch (this.type) {
            case 0: {
                // Prices are loaded into SubscriptionPlan's cache before the success Runnable
                // runs, so the callback already sees them.
                SubscriptionPlan.loadPrices(jsonObject);
                ((Runnable)this.target).run();
                return;
            }
            case 1: {
                // A missing order_id becomes an empty string, which is logged and passed to
                // onUpdate as it is.
                final String optString = jsonObject.optString("order_id", "");
                final RatesObserver observer = (RatesObserver)this.target;
                if (optString.isEmpty()) {
                    AnalyticsLogger.logLongMessage("purchaseDataProduct - order_id is empty");
                    observer.onUpdate(optString);
                    return;
                }
                // Without the list manager the order id goes straight to onRemove; otherwise the
                // pending list is loaded, and a type 5 MultiPurposeHandler carrying this handler
                // and the order id takes that result.
                final EsimListDataStoreManager vmInstance = UserInfo.getEsimListManager();
                if (vmInstance == null) {
                    AnalyticsLogger.logLongMessage("purchaseDataProduct - EsimListDataStoreManager is null, proceeding with orderId=" + optString);
                    observer.onRemove(optString);
                    return;
                }
                vmInstance.loadEsimList("pending", optString, new MultiPurposeHandler(5, this, optString), true);
                return;
            }
            case 2: {
                final EventListener2 callback = (EventListener2)this.payload;
                // The progress dialog is dismissed before the callback, and any result other than
                // the exact string success counts as failed.
                ContactLookup.dismissSafely((ProgressDialog)this.target);
                if (jsonObject.optString("result").equals("success")) {
                    callback.onResult("send_business_info_for_verification_success");
                }
                else {
                    callback.onResult("send_business_info_for_verification_failed");
                }
                return;
            }
            case 3: {
                final ChooseMobileNumber chooseMobileNumber = (ChooseMobileNumber)this.payload;
                try {
                    // Adds only numbers not already in availableNumbers, matched on the number
                    // field. Example: a list holding A and a response of [A, B] adds just B. A
                    // parse error stops the loop but keeps the numbers already added, and the
                    // screen is still refreshed below.
                    final JSONArray jsonArray = jsonObject.getJSONArray("phone_numbers");
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject jsonValue = jsonArray.getJSONObject(i);
                        final String string = jsonValue.getString("number");
                        boolean found = false;
                        for (int n = 0; n < chooseMobileNumber.availableNumbers.size(); ++n) {
                            if (((MobileNumber)chooseMobileNumber.availableNumbers.get(n)).number.equals(string)) {
                                found = true;
                                break;
                            }
                        }
                        if (found) {
                            continue;
                        }
                        final String string2 = jsonValue.getString("readable");
                        chooseMobileNumber.availableNumbers.add(new MobileNumber(string, string2));
                    }
                }
                catch (Exception ex) {
                    AnalyticsLogger.getInstance().reportError(ex);
                }
                // State 1 is shown and the adapter refreshed, then RateFilter is run again with
                // the target string so the new numbers pass through the same filter text.
                chooseMobileNumber.showState(1);
                chooseMobileNumber.adapter.notifyDataSetChanged();
                final MobileNumberAdapter adapter = chooseMobileNumber.adapter;
                new RateFilter(adapter, 4).filter((String)this.target);
                return;
            }
            case 4: {
                final GetPlan getPlan = (GetPlan)this.payload;
                // Products are parsed before the loading prompt is cleared.
                getPlan.parseProducts(jsonObject);
                getPlan.setPlanPromptLoading(false);
                return;
            }
            case 5: {
                // Offer prices are updated first, so refreshPrices(true) reads the new values.
                NumberOffers.update(jsonObject);
                ((RegistrationOverview)this.payload).refreshPrices(true);
                return;
            }
            case 6: {
                // target is the query text and payload is the watcher whose host is a SearchUser.
                final String query = (String)this.target;
                final SearchTextWatcher searchTextWatcher = (SearchTextWatcher)this.payload;
                ((SearchUser)searchTextWatcher.host).loadingLayout.setVisibility(View.GONE);
                ((SearchUser)searchTextWatcher.host).searchResultLayout.setVisibility(View.VISIBLE);
                // A matched in-app contact fills the result with its nickname, or the anonymous
                // string when the nickname is empty, and with its number formatted by
                // formatRfc3966; the raw number is kept in userNumber.
                final JSONObject optJSONObject = jsonObject.optJSONObject("in_app_contact");
                if (optJSONObject != null) {
                    optJSONObject.optString("account_id");
                    final String optString3 = optJSONObject.optString("account_phone_number");
                    String s2 = optJSONObject.optString("account_nickname");
                    ((SearchUser)searchTextWatcher.host).userNumber = optString3;
                    final String formatRfc3966 = PhoneNumberUtils.formatRfc3966(optString3);
                    if (s2.isEmpty()) {
                        s2 = ((SearchUser)searchTextWatcher.host).getString(R.string.anonymous);
                    }
                    ((SearchUser)searchTextWatcher.host).resultNameView.setText(s2);
                    ((SearchUser)searchTextWatcher.host).resultNumberView.setText(formatRfc3966);
                    return;
                }
                // With no contact match, a query accepted by isAllowedNumber hides the result
                // panel; any other query is shown as an anonymous result, with the normalized
                // query stored as userNumber.
                if (PhoneNumberUtils.isAllowedNumber(query)) {
                    ((SearchUser)searchTextWatcher.host).loadingLayout.setVisibility(View.GONE);
                    ((SearchUser)searchTextWatcher.host).searchResultLayout.setVisibility(View.INVISIBLE);
                    return;
                }
                ((SearchUser)searchTextWatcher.host).userNumber = PhoneNumberUtils.normalize(query);
                ((SearchUser)searchTextWatcher.host).resultNameView.setText(((SearchUser)searchTextWatcher.host).getString(R.string.anonymous));
                ((SearchUser)searchTextWatcher.host).resultNumberView.setText(PhoneNumberUtils.formatRfc3966(query));
                return;
            }
            case 7: {
                final UpgradePlanNew upgradePlanNew = (UpgradePlanNew)this.payload;
                // The raw response, or the word null, is logged before the offer prices are
                // updated.
                AnalyticsLogger.logLongMessage("UpgradePlanNew.fetchLegacyIapProducts raw_success_json: " + ((jsonObject == null) ? "null" : jsonObject.toString()));
                NumberOffers.update(jsonObject);
                // Products are marked loaded before the plans are refreshed.
                upgradePlanNew.pricesLoaded = true;
                upgradePlanNew.setPlanPromptLoading(false);
                upgradePlanNew.refreshPlanUi();
                return;
            }
            default: {
                // Logs the success event, then shows a success dialog on the target screen with a
                // ResultFinisher built with 0; the failure branch builds it with 1.
                final BusinessInfo info = (BusinessInfo)this.payload;
                info.analytics.logEvent(info.getScreen(), AnalyticsEvent.setBusinessInfoSuccess);
                final BusinessInfo owner = (BusinessInfo)this.target;
                AppDialogs.showSuccessDialog(owner, info.getString(R.string.set_business_info_success),
                        info.getString(R.string.set_business_info_success_desc), info.getString(R.string.dialog_ok),
                        new ResultFinisher(this, owner, 0));
                return;
            }
        }
    }

    @Override
    public final void logError(final String s, final Exception ex) {
        switch (this.type) {
            case 0: {
                ((Runnable)this.payload).run();
                return;
            }
            case 1: {
                AnalyticsLogger.logLongMessage("purchaseDataProduct - onFailure=" + s);
                // Error codes: insufficient credits clears the observer; plan or SKU unavailable
                // prunes the product and completes; plain failed updates with an empty string. Any
                // other code, null included, is first reported as unexpected and then updated the
                // same way.
                if ("failed_insufficient_credits".equals(s)) {
                    ((RatesObserver)this.target).clear();
                    return;
                }
                if (!"failed_plan_unavailable".equals(s) && !"failed_sku_unavailable".equals(s)) {
                    if ("failed".equals(s)) {
                        ((RatesObserver)this.target).onUpdate("");
                        return;
                    }
                    AnalyticsLogger.getInstance().reportError(new RuntimeException(MethodToInvoke.concat("Expected states: failed_insufficient_credits, failed_plan_unavailable, success, and failed, but get ", s)));
                    ((RatesObserver)this.target).onUpdate("");
                    return;
                }
                else {
                    // The product id in payload is pruned from the cached options before
                    // onComplete2, so anything that reads the cache after that call no longer
                    // finds it.
                    removeCachedOption((String)this.payload);
                    ((RatesObserver)this.target).onComplete2();
                }
                return;
            }
            case 2: {
                // Gives the same dismissal and failed result as an unsuccessful success response,
                // and also reports the exception.
                ContactLookup.dismissSafely((ProgressDialog)this.target);
                ((EventListener2)this.payload).onResult("send_business_info_for_verification_failed");
                AnalyticsLogger.getInstance().reportError(ex);
                return;
            }
            case 3: {
                final ChooseMobileNumber chooseMobileNumber = (ChooseMobileNumber)this.payload;
                // State 4 and an analytics event mark the failed search; numbers already listed
                // are not cleared.
                chooseMobileNumber.showState(4);
                AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.failToSearchMoreNumbers);
                AnalyticsLogger.getInstance().reportError(ex);
                return;
            }
            case 4: {
                // Types 4 and 5 only report the failure. target must be an ArrayList or null for
                // the cast in the message, and no screen state changes.
                AnalyticsLogger.getInstance().reportError(new ServerRequestException("Fetch IAP Products failed: " + (ArrayList)this.target));
                return;
            }
            case 5: {
                AnalyticsLogger.getInstance().reportError(new ServerRequestException("Fetch IAP Products failed: " + (ArrayList)this.target));
                return;
            }
            case 6: {
                // The interface's default logError runs first, then the loader and the result
                // panel are hidden.
                ResponseErrorHandler.super.logError(s, ex);
                final SearchTextWatcher searchTextWatcher = (SearchTextWatcher)this.payload;
                ((SearchUser)searchTextWatcher.host).loadingLayout.setVisibility(View.GONE);
                ((SearchUser)searchTextWatcher.host).searchResultLayout.setVisibility(View.INVISIBLE);
                return;
            }
            case 7: {
                final UpgradePlanNew upgradePlanNew = (UpgradePlanNew)this.payload;
                // Logs the raw failure text and the exception message, each written as null when
                // absent.
                LogHelper.appendAndLog(new StringBuilder("UpgradePlanNew.fetchLegacyIapProducts raw_failure_response: ")
                        .append((s == null) ? "null" : s).append(", exception: "),
                        (ex != null) ? ex.getMessage() : "null");
                TrackableActivity.analytics.reportError(new ServerRequestException("Fetch legacy IAP Products failed: " + (ArrayList)this.target));
                // Prices are marked loaded even on failure, so the plan UI leaves its loading
                // state.
                upgradePlanNew.pricesLoaded = true;
                upgradePlanNew.setPlanPromptLoading(false);
                upgradePlanNew.refreshPlanUi();
                return;
            }
            default: {
                // Failure shows a simple dialog with the failed strings and a ResultFinisher built
                // with 1.
                final BusinessInfo owner = (BusinessInfo)this.target;
                final Context context = (BusinessInfo)this.payload;
                AppDialogs.showSimpleDialog(owner, context.getString(R.string.set_business_info_failed),
                        context.getString(R.string.set_business_info_failed_desc), context.getString(R.string.dialog_ok),
                        new ResultFinisher(this, owner, 1));
                return;
            }
        }
    }

}
