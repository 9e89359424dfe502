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

        Views(LinearLayout root, TextView priceLabel) {
            this.root = root;
            this.priceLabel = priceLabel;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView priceLabel = new TextView(this);
        root.addView(priceLabel);
        binding = new Views(root, priceLabel);
        setContentView(root);
    }
}
