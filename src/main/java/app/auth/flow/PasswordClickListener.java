/*
 * Click handler for the password screen, where the action code picks the button. Codes 0 and 1
 * both submit the form, 2 resends verification, 3 handles back, 4 and 5 toggle the password and
 * confirm fields, and any other code starts Google sign-in with an AccountLinkListener for the
 * result.
 */
package app.auth.flow;

import android.view.View;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AppUtils;

import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;

public final class PasswordClickListener implements View.OnClickListener {
    public final int action;
    public final UnifiedAccountPasswordActivity activity;

    public PasswordClickListener(UnifiedAccountPasswordActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.submitForm();
                return;
            case 1:
                activity.submitForm();
                return;
            case 2: {
                util.UiUtils.hideKeyboard(view);
                MobileNumber mobileNumber = activity.mobileNumber;
                // With no mobile number set, the tap does nothing. Otherwise the number goes to
                // resendVerification, with the activity passed as both the first and the last
                // argument.
                if (mobileNumber != null) {
                    ServerSideApi.resendVerification(activity, mobileNumber.number, activity);
                }
                return;
            }
            case 3:
                UnifiedAccountPasswordActivity.handleBackClick(activity);
                return;
            case 4:
                UnifiedAccountPasswordActivity.handlePasswordToggle(activity, view);
                return;
            case 5:
                UnifiedAccountPasswordActivity.handleConfirmToggle(activity, view);
                return;
            default:
                util.UiUtils.hideKeyboard(view);
                // The surface tag verify_set_password keeps this tap apart from the entry screen's
                // Google button in analytics.
                TrackableActivity.analytics.logEvent(activity.getScreen(), AnalyticsEvent.userAction,
                        "google_auth|event=tap|surface=verify_set_password");
                activity.googleAuthHelper.startSignIn(activity, new AccountLinkListener(activity), null);
                return;
        }
    }
}
