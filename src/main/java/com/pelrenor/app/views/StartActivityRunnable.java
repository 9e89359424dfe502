/*
 * Starts a prepared intent from the given activity, with mode 0 setting the
 * didClickNeedTextingButton extra to true and any other mode setting it to false.
 */
package com.pelrenor.app.views;

import android.app.Activity;
import android.content.Intent;

import app.callbacks.AnalyticsLogger;

public final class StartActivityRunnable implements Runnable {
    public final int mode;
    public final Intent intent;
    public final Activity activity;

    public StartActivityRunnable(Intent paramIntent, Activity paramActivity, int paramMode) {
        mode = paramMode;
        intent = paramIntent;
        activity = paramActivity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                AnalyticsLogger tracker = ChooseMobileNumber.tracker;
                // The extra is written into the intent passed in, so the caller's object changes
                // too, and running another instance on the same intent overwrites the value.
                intent.putExtra("didClickNeedTextingButton", true);
                activity.startActivity(intent);
                break;
            default:
                tracker = ChooseMobileNumber.tracker;
                intent.putExtra("didClickNeedTextingButton", false);
                activity.startActivity(intent);
                break;
        }
    }
}
