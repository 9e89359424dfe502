/*
 * Routes account plan and balance callbacks to the upgrade plan screen. The mode decides whether
 * the loading indicator is hidden and where the balance shown comes from.
 */
package com.pelrenor.app.views;

import com.pelrenor.app.models.UserInfo;

public final class UpgradePlanCallback {
    public final int mode;
    public final UpgradePlanNew plan;

    public UpgradePlanCallback(UpgradePlanNew upgradePlanNew, int i) {
        this.mode = i;
        this.plan = upgradePlanNew;
    }

    private final void doNothing() {
    }

    /**
     * Mode 0 ignores success. Other modes hide loading and show the balance held in UserInfo, so
     * that value must already be updated when this runs.
     */
    public void onSuccess() {
        switch (this.mode) {
            case 0:
                return;
            default:
                UpgradePlanNew upgradePlanNew = this.plan;
                UpgradePlanNew.hideLoading(upgradePlanNew);
                UserInfo.instance.getClass();
                UpgradePlanNew.updateBalanceLabel(upgradePlanNew, UserInfo.getAccountBalance());
                return;
        }
    }

    /**
     * Errors are handled the same in every mode: loading is hidden, the message is logged and the
     * exception is reported.
     */
    public void onError(Exception exc) {
        UpgradePlanNew upgradePlanNew = this.plan;
        UpgradePlanNew.hideLoading(upgradePlanNew);
        upgradePlanNew.myLog("getBriefAccountPlan - Failed: " + exc.getMessage());
        TrackableActivity.analytics.reportError(exc);
    }

    /**
     * Mode 0 shows the amount without touching the loading indicator, and other modes hide it
     * first.
     */
    public void updateAmount(double d) {
        switch (this.mode) {
            case 0:
                UpgradePlanNew.updateBalanceLabel(this.plan, d);
                return;
            default:
                UpgradePlanNew upgradePlanNew = this.plan;
                UpgradePlanNew.hideLoading(upgradePlanNew);
                UpgradePlanNew.updateBalanceLabel(upgradePlanNew, d);
                return;
        }
    }
}
