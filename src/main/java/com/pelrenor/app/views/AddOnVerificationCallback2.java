/*
 * Handles the number-insight reply for an add-on verification flow and reports the outcome to
 * AddOnCountryViewModel as ViewEvents. Both callbacks first clear the view model's loading flag
 * and refresh its state, then pick one event. On success the code checks support, then a country
 * mismatch that allows a plan change, then document requirements, in that order. On failure it
 * separates account-creation errors from all others. The constructor keeps the country, plan and
 * website the request was made for, and these are compared against the reply or passed on in the
 * events.
 */
package com.pelrenor.app.views;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import com.pelrenor.app.models.AddonProduct;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.network.ResponseErrorHandler;
import app.promo.CountryPromos;
import logging.Logger2;

/**
 * Turns the number-insight response into exactly one ViewEvent. Its first argument
 * marks the outcome: 5 unsupported, 6 plan change, 1 documents needed, 2 proceed, 7 account
 * creation failed, 8 other failure.
 */
public final class AddOnVerificationCallback2 implements ResponseErrorHandler {
    public final String country;
    public final SubscriptionPlan plan;
    public final String website;
    public final AddOnCountryViewModel viewModel;

    public AddOnVerificationCallback2(AddOnCountryViewModel viewModel, String country, SubscriptionPlan plan, String website) {
        this.viewModel = viewModel;
        this.country = country;
        this.plan = plan;
        this.website = website;
    }

    @Override
    public final void handleRevenue(final JSONObject jsonObject) {
        // Loading is cleared before any branch, so the view leaves its loading state whatever the
        // outcome.
        this.viewModel.pendingState.loading = false;
        this.viewModel.refreshState();
        final String accountId = jsonObject.optString("account_id");
        // optString returns an empty string for a missing key, so an absent account_id stores
        // nothing.
        if (!accountId.isEmpty()) {
            AnalyticsLogger.logLongMessage("AddOnVerificationCodeViewModel.getVerifyCodeNumberInsight: setAccountId from server account_id=".concat(accountId));
            Logger2.putValue(UserInfo.instance, "account_id", accountId);
        }
        // Any value other than yes, including a missing field, counts as unsupported.
        if (!"yes".equals(jsonObject.optString("supported"))) {
            this.viewModel.postEvent(new ViewEvent(5, null, null, null, null, null, null, null, false, null));
            return;
        }
        final String actualCountry = jsonObject.optString("actual_country");
        final String changePlan = jsonObject.optString("change_plan");
        final boolean requireDocs = "yes".equals(jsonObject.optString("require_docs"));
        UserInfo.instance.getClass();
        final boolean verifyDocSubmitted = UserInfo.isVerifyDocumentSubmitted(actualCountry);
        // A reply country that differs from the requested one triggers a plan change unless
        // change_plan is exactly no, so a missing change_plan still allows it.
        if (!actualCountry.equals(this.country) && !"no".equals(changePlan)) {
            final CountryPromos cachedProduct = (CountryPromos) this.viewModel.countryProductMap.get(actualCountry);
            SubscriptionPlan subscriptionPlan2;
            if (cachedProduct != null) {
                final ArrayList plans = cachedProduct.products;
                if (!plans.isEmpty()) {
                    // An annual plan takes index 2 when there are more than two plans, otherwise
                    // index 0. For example, an annual plan with three cached plans picks
                    // plans.get(2), while a monthly plan picks plans.get(0).
                    subscriptionPlan2 = ((this.plan != null && this.plan.isAnnual() && plans.size() > 2) ? (SubscriptionPlan) plans.get(2) : (SubscriptionPlan) plans.get(0));
                    this.viewModel.postEvent(new ViewEvent(6, subscriptionPlan2, null, this.country, actualCountry, this.website, null, null, false, null));
                    return;
                }
            }
            // Used when the country has no cached promos or its list is empty. The same index rule
            // applies to the add-on array.
            final AddonProduct[] addonsForCountry = AddonProduct.getAddonsForCountry(actualCountry);
            subscriptionPlan2 = ((this.plan != null && this.plan.isAnnual() && addonsForCountry.length > 2) ? addonsForCountry[2] : addonsForCountry[0]);
            this.viewModel.postEvent(new ViewEvent(6, subscriptionPlan2, null, this.country, actualCountry, this.website, null, null, false, null));
            return;
        }
        // Documents are requested only when the server requires them and none have been submitted
        // for the reply's country.
        if (requireDocs && !verifyDocSubmitted) {
            this.viewModel.postEvent(new ViewEvent(1, this.plan, actualCountry, null, null, null, null, null, false, null));
            return;
        }
        // Otherwise the flow goes on with the plan chosen originally.
        this.viewModel.postEvent(new ViewEvent(2, this.plan, null, null, null, null, null, null, false, null));
    }

    @Override
    public final void onFailure2(final String response, final JSONObject jsonObject, final Exception ex) {
        this.viewModel.pendingState.loading = false;
        this.viewModel.refreshState();
        AnalyticsLogger.getInstance().logEventWithLabel(new AnalyticsComponent("AddOnVerificationCodeNewView"), AnalyticsEvent.userAction, String.format(Locale.US, "add_on_vc|kind=insight_request_failed|response=%s|country=%s|website=%s", response, this.country, this.website));
        // Only failed_create_account is handled separately, passing on original_user_number from
        // the error body. Every other response becomes outcome 8.
        if ("failed_create_account".equals(response)) {
            final String originalUserNumber = jsonObject.optString("original_user_number");
            this.viewModel.postEvent(new ViewEvent(7, null, null, null, null, null, null, originalUserNumber, false, null));
            return;
        }
        this.viewModel.postEvent(new ViewEvent(8, null, null, null, null, null, null, null, false, null));
    }
}
