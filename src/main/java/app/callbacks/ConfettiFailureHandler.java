/*
 * Handles a failed confetti animation by reporting the Throwable it receives, wrapped with a
 * message, and then running the stored action so the flow goes on without the animation.
 */
package app.callbacks;

import app.dispatch.DispatchRunnable;

public final class ConfettiFailureHandler implements com.airbnb.lottie.LottieListener<Object> {
    public final DispatchRunnable action;

    public ConfettiFailureHandler(DispatchRunnable action) {
        this.action = action;
    }

    @Override
    public final void onResult(Object item) {
        AnalyticsLogger.getInstance().reportError(new IllegalStateException("Reward confetti failed", (Throwable) item));
        this.action.run();
    }
}
