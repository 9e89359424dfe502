package com.pelrenor.app.views;

import android.os.Bundle;
import android.view.View;

import app.binding2.UpgradeFreePlanBinding;
import app.callbacks.ToolbarHelper;
import app.feature.FeatureUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The free-plan paywall ("remove ads"): the points balance, the paid plans of the user's number
 * (the server's second-number plans for its country and type), bought through the store, the
 * international rates, and, when the caller allows it ("can_keep_ads"), staying on the free plan.
 */
public class UpgradeFreePlanNew extends IAPActivity<UpgradeFreePlanBinding> {
    /** The offer selected when the screen opens. */
    public static final int DEFAULT_INDEX = 0;

    /** Shows the stored balance at once, then asks the server for the current one (ResultCallback mode 7). */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UpgradeFreePlanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ToolbarHelper.setBackTitle(this, R.string.remove_ads_and_get_a_number);
        binding.balanceView.setText(FeatureUtils.formatDecimal(UserInfo.getAccountBalance()));
        binding.seeRates.setOnClickListener(new ViewClickDispatcher(this, 27));
        binding.keepAdsButton.setVisibility(getIntent().getBooleanExtra("can_keep_ads", false) ? View.VISIBLE : View.GONE);
        binding.keepAdsButton.setOnClickListener(v -> new UpgradeFreePlanRunnable2(this, 1).run());
        new UpgradeFreePlanRunnable2(this, 0).run();
        ServerSideApi.fetchSecondNumberIaps(2, UserInfo.getAccountCountryCode(), UserInfo.getAccountMobileType().getKey(),
                false, (ResponseErrorHandler) this::showOffers);
    }

    /** The server's plans, in its order, on the offer buttons; a tap buys the plan in the store. */
    public void showOffers(JSONObject response) {
        SubscriptionPlan.loadPrices(response);
        JSONArray products = response.optJSONArray("products");
        View[] offers = {binding.offerButton1, binding.offerButton2};
        for (int i = DEFAULT_INDEX; i < offers.length; i++) {
            JSONObject product = products == null ? null : products.optJSONObject(i);
            bindPurchaseButton(offers[i], product == null ? null : new PhoneNumberProduct(product.optString("id"), null));
        }
    }

    @Override
    public String getPurchaseButtonText(SubscriptionPlan plan) {
        return getString(R.string.upgrade_to, plan.getPriceTag());
    }

    /** Opens the international rates; view is the tapped view, or null when not tapped directly. */
    public void clickSeeRates(android.view.View view) {
        startActivity(new android.content.Intent(this, com.pelrenor.app.feature_credits.InternationalRates.class));
    }
}
