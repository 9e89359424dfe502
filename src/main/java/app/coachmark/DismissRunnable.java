/*
 * Clicks a target view on the user's behalf and then moves the onboarding flow on. Each kind
 * clicks only when the target is attached and the activity is usable. It then passes a step number
 * to OnboardingManager.advanceIfCurrent: 3 for kind 0, 5 for kind 1 and 8 for any other kind.
 */
package app.coachmark;

import android.app.Activity;
import android.view.View;

import app.callbacks.AppUtils;

public final class DismissRunnable implements Runnable {
    public final int kind;
    public final View target;
    public final Activity activity;

    public DismissRunnable(OnboardingManager onboardingManager, View view, Activity activity, int i) {
        this.kind = i;
        this.target = view;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The step call below runs whether or not the click happened, so the flow advances
                // even when the target has gone.
                if (this.target.isAttachedToWindow()) {
                    Activity activity = this.activity;
                    if (!AppUtils.isActivityInvalid(activity)) {
                        this.target.performClick();
                    }
                }
                OnboardingManager.advanceIfCurrent(3);
                return;
            case 1:
                if (this.target.isAttachedToWindow()) {
                    Activity activity2 = this.activity;
                    if (!AppUtils.isActivityInvalid(activity2)) {
                        this.target.performClick();
                    }
                }
                OnboardingManager.advanceIfCurrent(5);
                return;
            // Any kind other than 0 or 1, for example 2, lands here and uses step 8.
            default:
                if (this.target.isAttachedToWindow()) {
                    Activity activity3 = this.activity;
                    if (!AppUtils.isActivityInvalid(activity3)) {
                        this.target.performClick();
                    }
                }
                OnboardingManager.advanceIfCurrent(8);
                return;
        }
    }
}
