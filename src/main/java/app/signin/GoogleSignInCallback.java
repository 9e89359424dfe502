package app.signin;

import app.callbacks.AppDialogs;
import app.callbacks.OAuthCallback;

import com.pelrenor.app.feature_sign_in.VerifyEmailActivity;
import com.pelrenor.app.network.ServerSideApi;

/**
 * Google sign-in started from VerifyEmailActivity: the Google token verifies the e-mail through
 * verify_account; a cancel (2) is only logged.
 */
public final class GoogleSignInCallback implements OAuthCallback {
    public final VerifyEmailActivity activity;

    public GoogleSignInCallback(VerifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String account, String token) {
        activity.dismissLoading();
        activity.requestInFlight = true;
        ServerSideApi.verifyAccount(activity, "email", activity.email, "", "", "", token, activity);
    }

    @Override
    public void onFailed(int status) {
        activity.dismissLoading();
        if (status == 2) {
            activity.logEvent("verify_email|event=google_oauth_cancelled");
            return;
        }
        activity.logEvent("verify_email|event=google_oauth_failed|reason=" + status);
        AppDialogs.showGoogleSignInOAuthFailedDialog(activity);
    }
}
