/*
 * Runs one of two steps for the UpgradeFreePlan screen, chosen by an action code. Code 0 refreshes
 * UserInfo with an ActivityCallback built on the screen with 6, and any other code starts
 * MainTabNew.
 */
package com.pelrenor.app.views;

import android.content.Intent;

import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.tabs.MainTabNew;

public final class UpgradeFreePlanRunnable implements Runnable {
    public final int action;
    public final UpgradeFreePlan plan;

    public UpgradeFreePlanRunnable(UpgradeFreePlan upgradeFreePlan, int i) {
        this.action = i;
        this.plan = upgradeFreePlan;
    }

    @Override
    public final void run() {
        UpgradeFreePlan plan = this.plan;
        switch (this.action) {
            case 0:
                UserInfo.refresh(new ActivityCallback(plan, 6));
                return;
            default:
                plan.startActivity(new Intent(plan, MainTabNew.class));
                return;
        }
    }
}
