package com.pelrenor.app.feature_get_plan;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.views.IAPActivity;

/** Offers the annual plan for a number alone: its price label, or a fallback text when none loads. */
public class NumberOnlyAnnualPlanActivity extends IAPActivity {
    /** The screen's views. */
    public Views binding;

    /** The annual plan offered; null until it is known. */
    public PhoneNumberProduct plan;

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
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView priceLabel = new TextView(this);
        root.addView(priceLabel);
        TextView cta = new TextView(this);
        cta.setEnabled(false);
        cta.setOnClickListener(view -> {
            if (selectedPlan != null) {
                startPurchase(selectedPlan);
            }
        });
        root.addView(cta);
        binding = new Views(root, priceLabel, cta);
        setContentView(root);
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

    /** Turns the buy button on or off. */
    public void updateCta(boolean enabled) {
        if (binding != null) {
            binding.cta.setEnabled(enabled);
        }
    }
}
