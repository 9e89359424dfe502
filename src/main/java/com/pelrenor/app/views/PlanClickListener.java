/*
 * One listener class serves two screens, selected by action, and openPoints picks the sub-case in
 * both. Action 0 treats the activity as UpgradePlanNew and publishes an open-points or
 * open-credits request through its view model. Any other action treats it as EsimDetailActivity
 * and either runs a checked detail action or asks to buy again.
 */
package com.pelrenor.app.views;

import android.view.View;

import app.sync.Checks;
import app.credits.OpenTarget;
import app.esim.ui.EsimDetailAction;
import app.callbacks4.ValueHolder;

import com.pelrenor.app.feature_esim.ui.esim_detail.EsimDetailActivity;
import app.callbacks.AppUtils;

public final class PlanClickListener implements View.OnClickListener {
    public final int action;
    public final TrackableActivity activity;
    public final boolean openPoints;

    public PlanClickListener(TrackableActivity activity, boolean openPoints, int action) {
        this.action = action;
        this.activity = activity;
        this.openPoints = openPoints;
    }

    @Override
    public final void onClick(View view) {
        boolean openPoints = this.openPoints;
        TrackableActivity activity = this.activity;
        switch (this.action) {
            case 0: {
                // This cast throws ClassCastException if action 0 is paired with an activity that
                // is not UpgradePlanNew, and the same applies to EsimDetailActivity below.
                UpgradePlanNew upgradePlan = (UpgradePlanNew) activity;
                AppUtils.hideKeyboard(view);
                AdsConsentViewModel viewModel = upgradePlan.viewModel;
                int target = openPoints ? 2 : 1;
                // The request is wrapped in a ValueHolder so that its observer consumes it only
                // once.
                viewModel.errors.setValue(new ValueHolder(target == 2 ? OpenTarget.OPEN_POINTS : OpenTarget.OPEN_CREDITS));
                break;
            }
            default: {
                EsimDetailActivity detailActivity = (EsimDetailActivity) activity;
                if (openPoints) {
                    Checks.runWithCheck(detailActivity, new EsimDetailAction(detailActivity, 2));
                } else {
                    detailActivity.requestBuyAgain();
                }
                break;
            }
        }
    }
}
