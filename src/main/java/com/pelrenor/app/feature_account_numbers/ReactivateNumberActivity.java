package com.pelrenor.app.feature_account_numbers;

import com.pelrenor.app.views.TrackableActivity;

public class ReactivateNumberActivity extends TrackableActivity {
    public static final int REQUEST_CODE = 1;

    /** The validity part of "reactivate for": the label trimmed, null as "". */
    public static String formatValidity(String validityLabel) {
        return validityLabel == null ? "" : validityLabel.trim();
    }

    /** The price part of "reactivate for", e.g. "$4.99 (USD)"; "" without a product. */
    public static String priceLabel(com.pelrenor.app.models.SubscriptionPlan product) {
        return product == null ? "" : product.getFormattedPrice();
    }

    /** Second argument of "reactivate for" on the expired plan screen: the product's price label. */
    public static String formatNumberLabel(com.pelrenor.app.models.SubscriptionPlan product) {
        return priceLabel(product);
    }
}
