package com.pelrenor.app.views;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Watches the app process for BririVel: each time the app comes back to the foreground, the
 * expired number is refreshed (at most once per 2 s, see refreshNumberIfDue).
 */
public final class BririVelStartObserver implements DefaultLifecycleObserver {
    public final BririVel activity;

    public BririVelStartObserver(BririVel activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        // refreshNumberIfDue itself skips a finishing or invalid activity.
        activity.refreshNumberIfDue();
    }
}
