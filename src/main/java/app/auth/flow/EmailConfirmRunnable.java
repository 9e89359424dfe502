/*
 * Runnable for the entry screen's email-confirmation choices, chosen by action code. Code 0 logs
 * the confirmation and opens password sign-up, code 1 continues with the email, and any other code
 * logs the denial, signs out of Google and submits the email again.
 */
package app.auth.flow;

import app.callbacks.AnalyticsEvent;
import app.callbacks.Navigator;

import com.pelrenor.app.feature_sign_in.UnifiedAuthEntryActivity;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.views.TrackableActivity;

public final class EmailConfirmRunnable implements Runnable {
    public final int action;
    public final UnifiedAuthEntryActivity activity;
    public final String email;

    public EmailConfirmRunnable(UnifiedAuthEntryActivity activity, String email, int i) {
        this.action = i;
        this.activity = activity;
        this.email = email;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                TrackableActivity.analytics.logEvent(activity.getScreen(), AnalyticsEvent.confirmNewEmailAddress);
                // The email also serves as the MobileNumber value; this call passes false where
                // EntryRunnable's lookup path passes true.
                Navigator.openSignUpWithPassword(activity, new MobileNumber(email), email, false);
                return;
            case 1:
                UnifiedAuthEntryActivity.continueWithEmail(activity, email);
                return;
            default:
                TrackableActivity.analytics.logEvent(activity.getScreen(), AnalyticsEvent.denyCorrectedEmail);
                activity.signOutGoogle();
                activity.navigator.submitEmail(activity, email);
                return;
        }
    }
}
