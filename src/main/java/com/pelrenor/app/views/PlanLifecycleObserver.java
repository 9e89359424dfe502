package com.pelrenor.app.views;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer that refreshes the expired plan screen when it starts,
 * unless the activity is finishing.
 */
public final class PlanLifecycleObserver implements DefaultLifecycleObserver {
    public final BririVel plan;

    public PlanLifecycleObserver(BririVel plan) {
        this.plan = plan;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        // The refresh is skipped while the activity is finishing, since its screen is going away.
        if (!plan.isFinishing()) {
            plan.refreshNumberIfDue();
        }
    }
}
