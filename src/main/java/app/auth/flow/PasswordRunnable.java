/*
 * Runnable for the password screen's follow-up steps, chosen by action code. Codes 2, 6 and 7
 * complete sign-in, and 6 and 7 first report a session-setup failure. Codes 3 and 4 show
 * connection failed, 1 and 5 finish the screen, 8 launches the resolved intent, 9 shows the
 * account-created dialog, 0 moves to the permission page, and any other code restarts sign-in.
 */
package app.auth.flow;

import android.content.Intent;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AppDialogs;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;
import com.pelrenor.app.views.TrackableActivity;

public final class PasswordRunnable implements Runnable {
    public final int action;
    public final UnifiedAccountPasswordActivity activity;

    public PasswordRunnable(UnifiedAccountPasswordActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                activity.proceedTo("to_to_ask_permission_page");
                return;
            case 1:
                TrackableActivity.analytics.logEvent(activity.getScreen(), AnalyticsEvent.userAction,
                        "account_exists_try_another_email_ok");
                activity.finish();
                return;
            case 2:
                activity.completeSignIn();
                return;
            case 3:
                AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.connection_failed), activity, null, null);
                return;
            case 4:
                AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.connection_failed), activity, null, null);
                return;
            case 5:
                activity.finish();
                return;
            case 6:
                UnifiedAuthEntryViewModel.reportSessionSetupFailed();
                activity.completeSignIn();
                return;
            case 7:
                UnifiedAuthEntryViewModel.reportSessionSetupFailed();
                activity.completeSignIn();
                return;
            case 8: {
                // The mobile number is added to the launch intent, and the screen finishes only
                // after the activity has started. A null intent leaves the screen open with
                // nothing launched.
                Intent intent = activity.navigator.resolveLaunchIntent(activity);
                if (intent != null) {
                    intent.putExtra("mobileNumber", activity.mobileNumber);
                    activity.startActivity(intent);
                    activity.finish();
                }
                return;
            }
            case 9:
                // The dialog gets action 0 as its continuation, which leads to the permission
                // page.
                AppDialogs.showAccountCreatedDialog(activity, new PasswordRunnable(activity, 0));
                return;
            default:
                activity.restartSignIn();
                return;
        }
    }
}
