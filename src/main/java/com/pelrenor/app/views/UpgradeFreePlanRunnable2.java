/*
 * Runs one of two follow-ups for the upgrade screen. Mode 0 requests the account balance and hands
 * the reply to a ResultCallback in mode 7 with the flag true; any other mode opens MainTabNew from
 * the activity.
 */
package com.pelrenor.app.views;

import android.content.Intent;

import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.tabs.MainTabNew;

public final class UpgradeFreePlanRunnable2 implements Runnable {
    public final int mode;
    public final UpgradeFreePlanNew activity;

    public UpgradeFreePlanRunnable2(final UpgradeFreePlanNew a, final int mode) {
        this.mode = mode;
        activity = a;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ServerSideApi.getAccountBalance(activity,
                        new ResultCallback(activity, 7), true);
                break;
            default:
                activity.startActivity(new Intent(activity, MainTabNew.class));
                break;
        }
    }
}
