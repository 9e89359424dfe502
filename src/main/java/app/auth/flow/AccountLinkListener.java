/*
 * OAuth callback for the password screen. A successful Google sign-in passes its ID token and
 * display name to the email-login route with mode 1, and a failure reports its error code; both
 * use the host's signInHelper callback.
 */
package app.auth.flow;

import app.callbacks.OAuthCallback;

import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;

public final class AccountLinkListener implements OAuthCallback {
    public final UnifiedAccountPasswordActivity activity;

    public AccountLinkListener(UnifiedAccountPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String idToken, String displayName) {
        UnifiedAccountPasswordActivity host = activity;
        UnifiedAuthEntryViewModel.routeEmailLogin(1, host, idToken, displayName, host.signInHelper.callback);
    }

    @Override
    public final void onFailed(int errorCode) {
        UnifiedAuthEntryViewModel.reportGoogleOAuthFailure(activity.signInHelper.callback, errorCode);
    }
}
