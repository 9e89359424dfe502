package core;

import android.app.AlertDialog;
import android.content.Context;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;

import app.coachmark.OnboardingManager;

/** Onboarding entry points used by the inbox. */
public final class Onboarding {
    private Onboarding() {
    }

    public static boolean isFinished() {
        return OnboardingManager.isCompleted();
    }

    /**
     * Tells a new user once that texting from the second number is free: the pending flag is
     * cleared first, so the note is not shown again.
     */
    public static void showFreeTextOnboarding(Context context) {
        if (context == null) {
            return;
        }
        UserInfo.setShouldShowFreeTextOnboarding(false);
        new AlertDialog.Builder(context)
                .setMessage(R.string.welcome_free_text_title)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
