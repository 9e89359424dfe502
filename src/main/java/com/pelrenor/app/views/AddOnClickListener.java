package com.pelrenor.app.views;

import android.view.View;

/**
 * Click handler of the add-on verification code screen: 0 the toolbar's back, 1 a plan option
 * row (week, month or annual), 2 the country label, 3 the tip (toolbar right text and tip card),
 * 4 the Continue button.
 */
public final class AddOnClickListener implements View.OnClickListener {
    public final AddOnVerificationCodeNew activity;
    public final int kind;

    public AddOnClickListener(AddOnVerificationCodeNew activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                activity.selectOption((com.pelrenor.app.views.custom.PurchaseOption) view);
                return;
            case 2:
                AddOnVerificationCodeNew.changeCountryClick(activity, view);
                return;
            case 3:
                AddOnVerificationCodeNew.toggleTip(activity, view);
                return;
            default:
                // Continue buys the plan of the selected option; without one nothing happens.
                activity.logAction("continue", activity.buildAnalyticsPrefix());
                activity.startPurchase(activity.getProductForOption(activity.selectedOption));
                return;
        }
    }
}
