package com.pelrenor.app.feature_credits;

import com.pelrenor.app.views.IAPActivity;

import java.util.ArrayList;

public class CreditsPurchase extends IAPActivity {
    /** Set once a promoted credit product has been handed to the purchase flow. */
    public static boolean creditsReady;

    /** Set when an extra-credits product was handed to the purchase flow from BuyExtraCredits. */
    public static boolean extraCreditsPurchaseStarted;

    /** Set once the add-on promotion e-mail was requested and confirmed. */
    public static boolean promotionEmailRequested;

    /** The extra-credits products on offer, as last loaded (cache, server or the default set). */
    public ArrayList products = new ArrayList();

    public void setProducts(ArrayList products) {
        this.products = products;
    }
}
