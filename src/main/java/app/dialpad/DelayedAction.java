package app.dialpad;

import app.coachmark.OnboardingManager;
import app.contacts2.DialPadActionRunnable;

/**
 * Runs when the dial pad's contact hint (step 7) is tapped: the step is advanced, which ends the
 * onboarding flow, and the contact action the hint points at runs.
 */
public final class DelayedAction implements Runnable {
    public final OnboardingManager manager;
    public final DialPadActionRunnable action;

    public DelayedAction(OnboardingManager manager, DialPadActionRunnable action) {
        this.manager = manager;
        this.action = action;
    }

    @Override
    public void run() {
        OnboardingManager.advanceIfCurrent(7);
        if (action != null) {
            action.run();
        }
    }
}
