/*
 * Runnable for the unified entry screen whose action code picks one step. Codes 0, 1, 2 and 6 only
 * log which dialog's OK was tapped, 3 and 4 handle a failed session setup, and 5 starts sign-up
 * with the typed email. Code 7 hides progress, 8 resets auth state, and 9 or any other code shows
 * a connection-failed dialog.
 */
package app.auth.flow;

import java.util.Locale;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AppDialogs;
import app.callbacks.Navigator;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_sign_in.UnifiedAuthEntryActivity;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.VpnCheckCallback;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;

public final class EntryRunnable implements Runnable {
    public final int action;
    public final UnifiedAuthEntryActivity activity;

    public EntryRunnable(UnifiedAuthEntryActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                TrackableActivity.analytics.logEvent(activity.getScreen(), AnalyticsEvent.userAction, "google_invalid_email_ok");
                return;
            case 1:
                TrackableActivity.analytics.logEvent(activity.getScreen(), AnalyticsEvent.userAction, "phone_empty_error_dialog_ok");
                return;
            case 2:
                TrackableActivity.analytics.logEvent(activity.getScreen(), AnalyticsEvent.userAction, "phone_no_account_dialog_ok");
                return;
            case 3:
                // Failure path: the spinner is hidden, the failure is reported, and then auth
                // state is reset so a new attempt starts from a reset screen.
                activity.hideProgress();
                UnifiedAuthEntryViewModel.reportSessionSetupFailed();
                activity.resetAuthState();
                return;
            case 4:
                activity.hideProgress();
                UnifiedAuthEntryViewModel.reportSessionSetupFailed();
                activity.resetAuthState();
                return;
            case 5: {
                String email = activity.getEmailInput().toLowerCase(Locale.ROOT);
                // The lookup is sent and sign-up is opened at once; this step does not wait for
                // the lookup's result.
                ServerSideApi.sendEmailLookup(new VpnCheckCallback(0), email);
                Navigator.openSignUpWithPassword(activity, new MobileNumber(email), email, true);
                return;
            }
            case 6:
                TrackableActivity.analytics.logEvent(activity.getScreen(), AnalyticsEvent.userAction, "invalid_email_dialog_ok");
                return;
            case 7:
                activity.hideProgress();
                return;
            case 8:
                activity.resetAuthState();
                return;
            case 9:
                AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.connection_failed), activity, null, null);
                return;
            default:
                AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.connection_failed), activity, null, null);
                return;
        }
    }
}
