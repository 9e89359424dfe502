package coachmarks;

import app.coachmark.OnboardingManager;

/** The coach-mark (onboarding hints) flow as a whole. */
public final class CoachMarks {
    private CoachMarks() {
    }

    /** True while the hints are under way: not completed and past the NONE step (1). */
    public static boolean isRunning() {
        return !OnboardingManager.isCompleted() && OnboardingManager.getCurrentStep() != 1;
    }
}
