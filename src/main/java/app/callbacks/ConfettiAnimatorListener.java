package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Animation end work picked by kind; 0 dismisses the confetti overlay when the animation ends. */
public final class ConfettiAnimatorListener extends AnimatorListenerAdapter {
    private final Runnable dismiss;
    private final int kind;

    public ConfettiAnimatorListener(Runnable dismiss, int kind) {
        this.dismiss = dismiss;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 0) {
            dismiss.run();
        }
    }
}
