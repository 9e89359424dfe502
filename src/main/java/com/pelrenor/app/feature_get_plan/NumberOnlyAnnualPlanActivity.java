package com.pelrenor.app.feature_get_plan;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cache2.TaskDispatcher;
import app.callbacks.PhoneNumberUtils;
import app.callbacks4.ServerRequestCallback;
import app.dispatch.MultiTaskListener;
import app.ui.input.ActionClickListener;

import com.pelrenor.app.R;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.IAPActivity;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Offers the annual plan for a number alone (the number of an "upgrade_verify_code_annual" link):
 * its price on the buy button, or a fallback text with buying off when none loads.
 */
public class NumberOnlyAnnualPlanActivity extends IAPActivity {
    /** The screen's views. */
    public Views binding;

    /** The annual plan offered, which the cta buys; null until it is known. */
    public SubscriptionPlan plan;

    /** Shown in the price label when the plan's price cannot be determined. */
    public String fallbackText = "";

    /** The verify code plan the server named for this number ("" when none). */
    public String verifyCodePlan;

    /** The country of that plan, from UserInfo.getCountryFromNumber. */
    public String planCountry;

    /** The views of this screen. */
    public static final class Views {
        public final LinearLayout root;
        public final TextView priceLabel;
        /** The buy button. */
        public final TextView cta;

        Views(LinearLayout root, TextView priceLabel, TextView cta) {
            this.root = root;
            this.priceLabel = priceLabel;
            this.cta = cta;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fallbackText = getString(R.string.number_only_annual_plan_unavailable);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView priceLabel = new TextView(this);
        root.addView(priceLabel);
        TextView cta = new Button(this);
        cta.setText(R.string.number_only_annual_plan_cta);
        cta.setEnabled(false);
        cta.setOnClickListener(new ActionClickListener(this, 24));
        root.addView(cta);
        binding = new Views(root, priceLabel, cta);
        setContentView(root);
        String number = getIntent().getStringExtra("upgrade_verify_code_annual_phone_number");
        if (TextUtils.isEmpty(number)) {
            // A link without a number: the account's verification numbers are asked for, and the
            // first one's offer loads (none shows fallbackText).
            Consumer<ArrayList<String>> first = numbers -> {
                if (numbers.isEmpty()) {
                    showError();
                } else {
                    loadOffer(numbers.get(0));
                }
            };
            ServerSideApi.getVerifyCodeNumbers(this, new MultiTaskListener(15, userInfo, new TaskDispatcher(0, this, first)));
            return;
        }
        loadOffer(number);
    }

    /**
     * Asks for the number's detail: its verify code plan names the upgrade products, and the first
     * annual one is offered (ServerRequestCallback mode 2).
     */
    public void loadOffer(String number) {
        String normalized = PhoneNumberUtils.normalize(number);
        ServerSideApi.fetchVerifyCodeNumberDetail(this, new ServerRequestCallback(2, this, normalized), normalized);
    }

    /**
     * Shows the plan's price tag in the price label, or fallbackText while no plan is known or its
     * price tag is empty.
     */
    public void updatePlanViews() {
        if (binding == null) {
            return;
        }
        String priceTag = plan == null ? null : plan.getPriceTag();
        binding.priceLabel.setText(priceTag == null || priceTag.isEmpty() ? fallbackText : priceTag);
    }

    /** No annual plan could be offered: the price label shows fallbackText and buying is off. */
    public void showError() {
        if (binding == null) {
            return;
        }
        binding.priceLabel.setText(fallbackText);
        updateCta(false);
    }

    /** Turns the buy button on or off; on, it buys the annual product picked (selectedPlan). */
    public void updateCta(boolean enabled) {
        plan = enabled ? selectedPlan : null;
        if (binding != null) {
            binding.cta.setEnabled(enabled);
        }
    }
}
