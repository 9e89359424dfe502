/*
 * Runs one step of the inbox coachmark flow. It first passes step 2 to
 * OnboardingManager.advanceIfCurrent and stops if the activity is no longer usable. It then either
 * posts a kind 0 ShowCoachmarkRunnable to the decor view, or passes step 3 on and clicks the
 * anchor.
 */
package app.coachmark;

import android.app.Activity;
import android.view.View;

import app.callbacks.AppUtils;

public final class ClickTargetRunnable implements Runnable {
    public final OnboardingManager manager;
    public final Activity activity;
    public final boolean autoClick;
    public final View anchor;
    public final View nextView;
    public final View actionView;
    public final View closeView;
    public ClickTargetRunnable(OnboardingManager m, Activity a, boolean auto, View v, View nxt, View act, View close) {
        this.manager = m; this.activity = a; this.autoClick = auto; this.anchor = v;
        this.nextView = nxt; this.actionView = act; this.closeView = close;
    }
    @Override
    public void run() {
        // The step call comes before the activity check, so it happens even when the activity is
        // gone and nothing else runs.
        OnboardingManager.advanceIfCurrent(2);
        if(AppUtils.isActivityInvalid(activity)) return;
        if (autoClick) {
            // Posting defers showInboxHints to a later pass of the UI message queue instead of
            // calling it here.
            activity.getWindow().getDecorView().post(
                new ShowCoachmarkRunnable(manager, activity, anchor, nextView, actionView, closeView, 0)
            );
        } else {
            OnboardingManager.advanceIfCurrent(3);
            // A detached anchor is not clicked, but step 3 has already been passed on by then.
            if(anchor.isAttachedToWindow()) anchor.performClick();
        }
    }
}
