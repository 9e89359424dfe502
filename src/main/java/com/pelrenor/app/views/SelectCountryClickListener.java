/*
 * Click handler for two buttons of the SelectCountry screen: mode 0 moves on with goToNextStep,
 * and any other mode goes back through onBackPressed. Both branches disable the clicked view
 * through AppUtils before acting.
 */
package com.pelrenor.app.views;

import android.view.View;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;

public final class SelectCountryClickListener implements View.OnClickListener {
    /**
     * 0 selects the next-step branch; any other value selects the back branch.
     */
    public final int mode;
    public final SelectCountry country;

    public SelectCountryClickListener(com.pelrenor.app.views.SelectCountry paramSelectCountry, int paramMode) {
        mode = paramMode;
        country = paramSelectCountry;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                AnalyticsLogger tracker = SelectCountry.tracker;
                com.pelrenor.app.views.SelectCountry selectCountry = country;
                AppUtils.disableForSecond(view);
                selectCountry.goToNextStep();
                break;
            default:
                tracker = SelectCountry.tracker;
                selectCountry = country;
                AppUtils.disableForSecond(view);
                selectCountry.onBackPressed();
                break;
        }
    }
}
