package com.pelrenor.app.views;

import android.app.Activity;
import android.content.Intent;

/** Starts intent from activity (a dialog button that opens another screen). */
public final class IntentRunnable implements Runnable {
    public final int kind;
    public final Activity activity;
    public final Intent intent;

    public IntentRunnable(int kind, Activity activity, Intent intent) {
        this.kind = kind;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        activity.startActivity(intent);
    }
}
