package app.callbacks;

import com.airbnb.lottie.LottieListener;

/** Dismisses the confetti overlay when its animation fails to load. */
public final class ConfettiFailureListener implements LottieListener<Throwable> {
    private final Runnable dismiss;

    public ConfettiFailureListener(Runnable dismiss) {
        this.dismiss = dismiss;
    }

    @Override
    public void onResult(Throwable result) {
        dismiss.run();
    }
}
