/*
 * Handles the verify-email buttons chosen by i: continue, resend code, Google sign-in, or use
 * another email. The last three disable the tapped view first and log an event before acting.
 */
package app.auth.flow;

import android.content.Intent;
import android.view.View;

import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.signin.GoogleSignInCallback;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_sign_in.EnterAnotherEmailActivity;
import com.pelrenor.app.feature_sign_in.VerifyEmailActivity;
import com.pelrenor.app.network.ServerSideApi;

public final class VerifyEmailClickListener implements View.OnClickListener {
	public final int i;
	public final VerifyEmailActivity activity;

	public VerifyEmailClickListener(VerifyEmailActivity activity, int i) {
		this.i = i;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (i) {
			case 0 -> VerifyEmailActivity.onContinueClick(activity, view);
			case 1 -> {
				AppUtils.disableForSecond(view);
				// With no email, a dialog is shown and no resend request is sent.
				if (activity.email == null || activity.email.isEmpty()) {
					activity.logEvent("verify_email|event=resend_code|error=missing_email");
					AppDialogs.showEmailScreenshotDialog(activity, activity.getString(R.string.cannot_proceed));
					return;
				}
				activity.logEvent("verify_email|event=resend_code");
				// codeSubmitted is reset before the new code is requested.
				activity.codeSubmitted = false;
				ServerSideApi.requestVerifyAccountCode(activity, "email", activity.email, activity);
			}
			case 2 -> {
				AppUtils.disableForSecond(view);
				activity.logEvent("google_auth|event=tap|surface=verify_email");
				// A Google account already signed in on this device is signed out before a new
				// sign-in starts.
				if (GoogleSignIn.getLastSignedInAccount(activity) != null) {
					activity.signOutGoogle();
				}
				activity.googleAuth.startSignIn(activity, new GoogleSignInCallback(activity), null);
			}
			default -> {
				AppUtils.disableForSecond(view);
				activity.logEvent("verify_email|event=use_another_email");
				// Finishing after the start removes this screen, so going back does not return to
				// it.
				activity.startActivity(new Intent(activity, EnterAnotherEmailActivity.class));
				activity.finish();
			}
		}
	}
}
