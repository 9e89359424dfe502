package com.pelrenor.app.feature_credits;

import com.pelrenor.app.views.IAPActivity;

public class CreditsPurchase extends IAPActivity {
    /** Set once a promoted credit product has been handed to the purchase flow. */
    public static boolean creditsReady;
}
