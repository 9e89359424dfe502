/*
 * Defers a call to OnboardingManager.showInboxHints with the stored activity and four views, so it
 * can be posted to a view's message queue. Kind 0 and every other kind make the same call with the
 * same arguments, so the kind value does not change behaviour. ClickTargetRunnable creates it with
 * kind 0.
 */
package app.coachmark;

import android.app.Activity;
import android.view.View;

public final class ShowCoachmarkRunnable implements Runnable {
    public final int kind;
    public final OnboardingManager manager;
    public final Activity activity;
    public final View anchor;
    public final View titleView;
    public final View subtitleView;
    public final View actionView;

    /**
     * The four views are forwarded to showInboxHints in constructor order.
     */
    public ShowCoachmarkRunnable(OnboardingManager onboardingManager, Activity activity, View view, View view2, View view3, View view4, int i) {
        this.kind = i;
        this.manager = onboardingManager;
        this.activity = activity;
        this.anchor = view;
        this.titleView = view2;
        this.subtitleView = view3;
        this.actionView = view4;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.manager.showInboxHints(this.activity, this.anchor, this.titleView, this.subtitleView, this.actionView);
                return;
            default:
                this.manager.showInboxHints(this.activity, this.anchor, this.titleView, this.subtitleView, this.actionView);
                return;
        }
    }
}
