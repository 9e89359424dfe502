package app.dispatch;

import android.app.Activity;
import android.app.Dialog;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ends the confetti overlay (kind 1): stops the animation and closes its dialog. Shared by the
 * load-failure path, the animation end and the caller's stop action, so only the first run acts.
 */
public final class ConfettiDismissRunnable implements Runnable {
    public final AtomicBoolean done;
    public final LottieAnimationView animationView;
    public final Dialog dialog;
    public final Activity activity;
    public final int kind;

    public ConfettiDismissRunnable(AtomicBoolean done, LottieAnimationView animationView, Dialog dialog, Activity activity, int kind) {
        this.done = done;
        this.animationView = animationView;
        this.dialog = dialog;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!this.done.compareAndSet(false, true)) {
            return;
        }
        this.animationView.cancelAnimation();
        // A dialog of a finishing or destroyed activity is already going away with its window.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
