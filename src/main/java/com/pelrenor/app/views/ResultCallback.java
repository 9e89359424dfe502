/*
 * Server-response handler shared by several screens. handleRevenue receives the parsed JSON reply,
 * and logError receives a failure message and an optional exception; both switch on the same kind
 * and cast target to the matching screen or callback. Kinds 0, 1 and 3 record a
 * promotion-notification result, 2 loads call-forwarding data, 4 logs an email verification
 * request, 5 and 6 finish number registration, 7 and the default refresh the account balance, 8
 * caches second-number prices, and 9 loads the brief account plan. A kind that does not fit its
 * target's type throws ClassCastException at the cast.
 */
package com.pelrenor.app.views;

import android.widget.TextView;

import billing.BillingUtils;
import app.cache.CacheManager;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;
import app.callbacks.PhoneNumberUtils;
import columns.Column;
import app.dispatch.MultiTaskListener;
import app.display.AdUtils;
import app.feature.FeatureUtils;
import util.MethodToInvoke;
import app.lines.AccountNumberStore;
import logging.Logger2;
import app.tasks7.ContactLookup;

import com.pelrenor.app.R;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.models.CurrentPlan;
import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.models.MultiPurposeHandler;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.network.ServerSideApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// One callback class shared by several screens; kind selects which screen's handling runs.
public final class ResultCallback implements ResponseErrorHandler {
    /**
     * Must fit target's runtime type in handleRevenue: 0 AddOnVerificationCode, 1
     * AddOnVerificationCodeNew, 2 CallForwarding, 3 GetPlan, 4 IAPActivity, 5
     * PurchaseRandomNumber, 6 PurchaseRandomNumberNew, 7 UpgradeFreePlanNew, 8 UpgradePlanNew, and
     * 9 or any other value UpgradePlanCallback.
     */
    public final int kind;
    public final Object target;

    public ResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleRevenue(JSONObject jsonObject) throws JSONException {
        switch(this.kind) {
            case 0: {
                AddOnVerificationCode addOnVerificationCode = (AddOnVerificationCode)this.target;
                AddOnVerificationCode.tracker.logEvent(addOnVerificationCode.getScreen(), AnalyticsEvent.requestPromotionNotificationSuccess);
                // Kinds 0 and 1 both set this same static flag on AddOnVerificationCodeNew, so a
                // success from either screen marks the request as made.
                AddOnVerificationCodeNew.promotionNotificationRequested = true;
                return;
            }
            case 1: {
                AddOnVerificationCodeNew addOnVerificationCodeNew = (AddOnVerificationCodeNew)this.target;
                AddOnVerificationCodeNew.tracker.logEvent(addOnVerificationCodeNew.getScreen(), AnalyticsEvent.requestPromotionNotificationSuccess);
                AddOnVerificationCodeNew.promotionNotificationRequested = true;
                return;
            }
            case 2:
                CallForwarding callForwarding = (CallForwarding)this.target;
                // The loading dialog is dismissed first. The raw reply is then wrapped in a
                // MultiPurposeHandler and passed to ContactLookup.startConnection.
                ServerSideApi.dismissLoadingDialog(callForwarding);
                int defaultIndex = CallForwarding.DEFAULT_INDEX;
                ContactLookup.startConnection(true, callForwarding, new MultiPurposeHandler(13, callForwarding, jsonObject));
                return;
            case 3:
                GetPlan getPlan = (GetPlan)this.target;
                AnalyticsLogger.getInstance().logEvent(getPlan.getScreen(), AnalyticsEvent.requestPromotionNotificationSuccess);
                // Unlike kinds 0 and 1, the flag is stored through the preferences instance rather
                // than in a static field.
                AppleAuthManager.getPrefsInstance().putBoolean2("has_shown_promotion_notification", Boolean.TRUE);
                return;
            case 4:
                IAPActivity iAPActivity = (IAPActivity)this.target;
                TrackableActivity.analytics.logEventWithLabel(iAPActivity.getScreen(), AnalyticsEvent.requestEmailSuccess, "upgrade_verify_code");
                return;
            case 5:
                FreePlan.handleRegistrationSuccess(jsonObject, (PurchaseRandomNumber)this.target);
                return;
            case 6:
                FreePlan.handleRegistrationSuccess(jsonObject, (PurchaseRandomNumberNew)this.target);
                return;
            case 7:
                UpgradeFreePlanNew upgradeFreePlanNew = (UpgradeFreePlanNew)this.target;
                // A null body and a missing or non-numeric account_balance (optDouble gives NaN)
                // are both reported, and both leave the balance view unchanged.
                if (jsonObject == null) {
                    AnalyticsLogger.getInstance().reportError(new ServerRequestException("getAccountBalance - empty response"));
                } else {
                    upgradeFreePlanNew.myLog("refreshAccountBalance success: " + jsonObject.toString());
                    double balance = jsonObject.optDouble("account_balance");
                    if (Double.isNaN(balance)) {
                        AnalyticsLogger.getInstance().reportError(new ServerRequestException("getAccountBalance - invalid account_balance: " + jsonObject));
                    } else {
                        upgradeFreePlanNew.myLog("currencyUnit: " + jsonObject.optString("currency_unit", "USD"));
                        // updateBalance is given the whole reply and returns the value to display.
                        // Here the currency unit is only logged, whereas the default branch checks
                        // it.
                        double updatedBalance = UserInfo.instance.updateBalance(jsonObject);
                        ((TextView) upgradeFreePlanNew.binding.balanceView).setText(FeatureUtils.formatDecimal(updatedBalance));
                    }
                }
                return;
            case 8:
                UpgradePlanNew upgradePlan = (UpgradePlanNew)this.target;
                AdUtils.logBuilder(new StringBuilder("UpgradePlanNew.fetchSecondNumberIAPs raw_response_json: "), jsonObject == null ? "null" : jsonObject.toString());
                if (jsonObject != null) {
                    String result = jsonObject.optString("result", "");
                    JSONArray products = jsonObject.optJSONArray("products");
                    // Prices are cached only when result equals "success" ignoring case and
                    // products has at least one entry. Otherwise pricesLoaded and the button are
                    // left as they were.
                    if ("success".equalsIgnoreCase(result) && products != null && products.length() != 0) {
                        for (int i = 0; i < products.length(); i++) {
                            JSONObject product = products.optJSONObject(i);
                            if (product != null) {
                                String productId = product.optString("id", "");
                                if (!productId.isEmpty()) {
                                    double price = product.optDouble("price", Double.NaN);
                                    // Entries are skipped one at a time when they lack an id or
                                    // have a missing, zero or negative price. For example,
                                    // {id:"a", price:0} is dropped and {id:"b", price:4.99} is
                                    // cached.
                                    if (!Double.isNaN(price) && price > 0.0d) {
                                        SubscriptionPlan.cachePrice(productId, price);
                                    }
                                }
                            }
                        }
                        // Set once the array has items, even when every entry was skipped.
                        upgradePlan.pricesLoaded = true;
                        upgradePlan.updateContinueButton();
                    }
                }
                return;
            case 9:
                UpgradePlanCallback planCallback = (UpgradePlanCallback)this.target;
                if (jsonObject == null) {
                    // A null body goes to onError, whereas the balance branch below ends in
                    // onSuccess.
                    planCallback.onError(new ServerRequestException("getBriefAccountPlan - empty response"));
                    return;
                }
                String phoneNumber = jsonObject.optString("phone_number", "");
                // An empty phone_number falls back to the stored label. A non-empty one is saved
                // as the second number only while the account-number store is empty.
                if (phoneNumber.isEmpty()) {
                    phoneNumber = UserInfo.instance.getSecondNumberLabel();
                } else if (AccountNumberStore.getAccountNumbers().isEmpty()) {
                    UserInfo.setSecondNumber(phoneNumber);
                }
                String nextBillTime = jsonObject.optString("next_bill_time", "");
                String stopRenew = jsonObject.optString("account_stop_renew", "");
                if (!nextBillTime.isEmpty()) {
                    Logger2.putValue(UserInfo.instance, "next_bill_time", nextBillTime);
                }
                if (!stopRenew.isEmpty()) {
                    Logger2.putValue(UserInfo.instance, "account_stop_renew", stopRenew);
                }
                // A missing account_stop_renew counts as stopping renewal. For example, "no" gives
                // false, while "yes" and "" give true.
                boolean stopRenewing = stopRenew.equals("yes") || stopRenew.isEmpty();
                String planProductId = jsonObject.optString("product_id", "");
                // When the reply has no product_id, the product id of the stored phone-number spec
                // is used, if a spec exists.
                if (planProductId.isEmpty() && UserInfo.getPhoneNumberSpec() != null) {
                    planProductId = UserInfo.getPhoneNumberSpec().productId;
                }
                UpgradePlanNew planScreen = planCallback.plan;
                UpgradePlanNew.hideLoading(planScreen);
                if (phoneNumber != null && !phoneNumber.isEmpty()) {
                    planScreen.myLog("updatePhoneNumber - phoneNumber: " + phoneNumber);
                    String readableNumber = PhoneNumberUtils.formatNumber(phoneNumber);
                    planScreen.myLog("updatePhoneNumber - readableNumber: " + readableNumber);
                    planScreen.yourNumberView.setText(readableNumber);
                }
                planScreen.setNextBillDate(nextBillTime, stopRenewing);
                planScreen.refreshPlanUi();
                planScreen.updateContinueButton();
                // The number, bill date and plan UI are refreshed before this check, so a missing
                // product id skips only the price lookup.
                if (planProductId == null || planProductId.isEmpty()) {
                    planScreen.myLog("updateCurrentPlanPrice - productId is null or empty");
                    return;
                }
                if (planScreen.viewModel == null) {
                    planScreen.initViewModel();
                }
                SubscriptionPlan phoneNumberSpec = UserInfo.getPhoneNumberSpec();
                if (phoneNumberSpec == null) {
                    phoneNumberSpec = PhoneNumberProduct.freeAds;
                }
                // The stored spec's product id is used when CurrentPlan supports it, and the
                // reply's id otherwise. The spec falls back to PhoneNumberProduct.freeAds when
                // none is stored.
                String priceProductId = CurrentPlan.getInstance().isSupportedSku(phoneNumberSpec.productId) ? phoneNumberSpec.productId : planProductId;
                AdsConsentViewModel viewModel = planScreen.viewModel;
                MultiTaskListener multiTaskListener = new MultiTaskListener(21, planScreen, phoneNumberSpec);
                // planProductId is non-empty at this point, so this branch runs only when the
                // spec's id is empty and isSupportedSku accepts it.
                if (priceProductId.isEmpty()) {
                    AnalyticsLogger.logLongMessage("UpgradePlanViewModel: updateCurrentPlanPrice - productId is empty");
                    multiTaskListener.showCurrentPlan(null);
                    return;
                }
                // Looks up the price by product id asynchronously. The result reaches the view
                // model and the MultiTaskListener through the MultiRoleHandler wrapped in a
                // Column.
                CacheManager.getAsync(priceProductId, 86400000L, new Column(28, new MultiRoleHandler(viewModel, multiTaskListener, planScreen, false, 12), priceProductId));
                return;
            default:
                UpgradePlanCallback balanceCallback = (UpgradePlanCallback)this.target;
                // Each path in this branch ends in either onSuccess or updateAmount. A null body
                // or an invalid balance is reported first and then ends in onSuccess.
                if (jsonObject == null) {
                    ServerRequestException emptyError = new ServerRequestException("getAccountBalance - empty response");
                    AnalyticsLogger.getInstance().reportError(emptyError);
                    balanceCallback.onSuccess();
                    return;
                }
                double accountBalance = jsonObject.optDouble("account_balance");
                if (Double.isNaN(accountBalance)) {
                    ServerRequestException invalidError = new ServerRequestException("getAccountBalance - invalid account_balance: " + jsonObject);
                    AnalyticsLogger.getInstance().reportError(invalidError);
                    balanceCallback.onSuccess();
                    return;
                }
                String currencyUnit = jsonObject.optString("currency_unit", "USD");
                AnalyticsLogger logger = AnalyticsLogger.getInstance();
                AnalyticsEvent analyticsEvent = AnalyticsEvent.serverResponse;
                AnalyticsComponent analyticsComponent = AnalyticsComponent.UPGRADE_PLAN;
                Object[] formatArgs = new Object[2];
                formatArgs[0] = Double.valueOf(accountBalance);
                formatArgs[1] = currencyUnit;
                String format = String.format("refreshAccountBalance success, balance=%f, currencyUnit=%s", formatArgs);
                logger.logEventWithLabel(analyticsComponent, analyticsEvent, format);

                // Accepts "USD" in any case with surrounding spaces trimmed, for example " usd ",
                // and also any unit that BillingUtils.isPointsUnit recognises. A missing
                // currency_unit defaults to "USD" above, so it passes.
                if ((currencyUnit != null ? "USD".equalsIgnoreCase(currencyUnit.trim()) : false) || BillingUtils.isPointsUnit(currencyUnit)) {
                    balanceCallback.updateAmount(UserInfo.instance.updateBalance(jsonObject));
                    return;
                }

                // An unknown unit is reported, and updateAmount gets the locally stored balance
                // rather than the reply's value.
                ServerRequestException unitError = new ServerRequestException("getAccountBalance - unknown currency_unit: currency_unit=" + currencyUnit + ", isFreeUser=" + UserInfo.instance.isFreePlan());
                AnalyticsLogger.getInstance().reportError(unitError);
                balanceCallback.updateAmount(UserInfo.getAccountBalance());
                return;
        }
    }

    @Override
    public final void logError(String logMsg, Exception exception) {
        int kind = this.kind;
        Object target = this.target;
        switch(kind) {
            case 0: {
                AddOnVerificationCode addOnVerificationCode = (AddOnVerificationCode)target;
                AddOnVerificationCode.tracker.logEvent(addOnVerificationCode.getScreen(), AnalyticsEvent.requestPromotionNotificationFailed);
                return;
            }
            case 1: {
                AddOnVerificationCodeNew addOnVerificationCodeNew = (AddOnVerificationCodeNew)target;
                AddOnVerificationCodeNew.tracker.logEvent(addOnVerificationCodeNew.getScreen(), AnalyticsEvent.requestPromotionNotificationFailed);
                return;
            }
            case 2:
                CallForwarding callForwarding = (CallForwarding)target;
                ServerSideApi.dismissLoadingDialog(callForwarding);
                // Success also dismisses the loading dialog first. A failure adds a generic error
                // dialog and a log entry.
                AppDialogs.showSimpleDialogNoCallback(callForwarding.getString(R.string.something_went_wrong), callForwarding, "", callForwarding.getString(R.string.okay_got_it));
                AnalyticsLogger.getInstance().logTriple("CallForwarding", "loadData", "cannot load data from server");
                return;
            case 3:
                GetPlan getPlan = (GetPlan)target;
                AnalyticsLogger.getInstance().logEvent(getPlan.getScreen(), AnalyticsEvent.requestPromotionNotificationFailed);
                return;
            case 4:
                IAPActivity iAPActivity = (IAPActivity)target;
                TrackableActivity.analytics.logEventWithLabel(iAPActivity.getScreen(), AnalyticsEvent.requestEmailFailed, "upgrade_verify_code");
                return;
            case 5:
                ((PurchaseRandomNumber)target).onOptionSelected("select_mobile_number");
                return;
            case 6:
                ((PurchaseRandomNumberNew)target).onOptionSelected("select_mobile_number");
                return;
            case 7:
                UpgradeFreePlanNew upgradeFreePlanNew = (UpgradeFreePlanNew)target;
                // On failure, the balance view shows the locally stored balance.
                double accountBalance = UserInfo.getAccountBalance();
                ((TextView) upgradeFreePlanNew.binding.balanceView).setText(FeatureUtils.formatDecimal(accountBalance));
                return;
            case 8:
                // Only kind 8 does not cast target. A null message is logged as the text "null".
                AnalyticsLogger.logLongMessage("UpgradePlanNew.fetchSecondNumberIAPs failed: ".concat(logMsg == null ? "null" : logMsg));
                return;
            case 9:
                UpgradePlanCallback planCallback = (UpgradePlanCallback)target;
                // Callers may pass only a message. A ServerRequestException is built from it so
                // that reportError and onError always get an exception.
                if (exception == null) {
                    exception = new ServerRequestException(MethodToInvoke.concat("getBriefAccountPlan failed: ", logMsg));
                }
                AnalyticsLogger.getInstance().reportError(exception);
                planCallback.onError(exception);
                return;
            default:
                UpgradePlanCallback balanceCallback = (UpgradePlanCallback)target;
                if (exception == null) {
                    exception = new ServerRequestException(MethodToInvoke.concat("getAccountBalance failed: ", logMsg));
                }
                AnalyticsLogger.getInstance().reportError(exception);
                // As in handleRevenue, a balance failure is reported and still ends with
                // onSuccess.
                balanceCallback.onSuccess();
                return;
        }
    }
}
