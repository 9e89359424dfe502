/*
 * Two-phase retry for the dial pad hint, selected by kind. Kind 0 passes step 6 to
 * OnboardingManager.advanceIfCurrent and checks that the dial pad activity is usable and the
 * anchor attached. If both hold, it posts a copy of itself with kind 1 to the decor view. Any
 * other kind calls showDialPadHint on the manager with the stored views, so the hint is shown on a
 * later pass of the UI message queue.
 */
package app.coachmark;

import android.view.View;
import android.widget.ImageView;

import app.callbacks.AppUtils;
import app.contacts2.DialPadActionRunnable;

import com.pelrenor.app.feature_call.DialPadNew;

public final class CoachmarkRetryRunnable implements Runnable {
    /**
     * 0 checks and reposts; every other value shows the hint.
     */
    public final int kind;
    public final OnboardingManager manager;
    public final DialPadNew dialPad;
    public final View anchor;
    public final ImageView imageView;
    public final DialPadActionRunnable options;

    public CoachmarkRetryRunnable(OnboardingManager onboardingManager, DialPadNew dialPadNew, View view, ImageView imageView, DialPadActionRunnable runnable, int i) {
        this.kind = i;
        this.manager = onboardingManager;
        this.dialPad = dialPadNew;
        this.anchor = view;
        this.imageView = imageView;
        this.options = runnable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                OnboardingManager.advanceIfCurrent(6);
                DialPadNew dialPad = this.dialPad;
                // If either check fails nothing is posted, and the hint is not shown from this
                // runnable.
                if (!AppUtils.isActivityInvalid(dialPad) && this.anchor.isAttachedToWindow()) {
                    dialPad.getWindow().getDecorView().post(new CoachmarkRetryRunnable(this.manager, dialPad, this.anchor, this.imageView, this.options, 1));
                    return;
                }
                return;
            default:
                // Reached from the kind 1 copy posted above, by which time the anchor was attached
                // when checked.
                this.manager.showDialPadHint(this.dialPad, this.anchor, this.imageView, this.options);
                return;
        }
    }
}
