package app.coachmark;

import android.app.Activity;
import android.view.View;

import app.callbacks.AppUtils;

/**
 * Runs when an inbox hint is tapped: its step is advanced (kind 0 the start-chat hint, step 3;
 * kind 1 the call hint, step 5; kind 2 the verification-codes tab hint, step 8), then the view
 * the hint points at is clicked if the screen is still usable and the view attached.
 */
public final class HintClickAction implements Runnable {
    public final OnboardingManager manager;
    public final View target;
    public final Activity activity;
    public final int kind;

    public HintClickAction(OnboardingManager manager, View target, Activity activity, int kind) {
        this.manager = manager;
        this.target = target;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        int step = kind == 0 ? 3 : kind == 1 ? 5 : 8;
        OnboardingManager.advanceIfCurrent(step);
        if (!AppUtils.isActivityInvalid(activity) && target != null && target.isAttachedToWindow()) {
            target.performClick();
        }
    }
}
