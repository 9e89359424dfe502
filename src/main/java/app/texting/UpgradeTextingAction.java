package app.texting;

import android.app.Activity;

import app.callbacks.Navigator;

/** The "upgrade to start texting" dialog's confirm action: opens the plan upgrade screen. */
public final class UpgradeTextingAction implements Runnable {
    public final Activity activity;

    public UpgradeTextingAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Navigator.openUpgradePlan(activity, null);
    }
}
