/*
 * Handles the verify-SMS buttons: i of 0 continues, and any other value resends the code. A resend
 * only happens when the activity state is 2 and a phone number is present.
 */
package app.auth.flow;

import android.view.View;

import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_sign_in.VerifySmsActivity;

public final class VerifySmsClickListener implements View.OnClickListener {
	public final int i;
	public final VerifySmsActivity activity;

	public VerifySmsClickListener(VerifySmsActivity activity, int i) {
		this.i = i;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (i) {
			case 0 -> VerifySmsActivity.onContinueClick(activity, view);
			default -> {
				AppUtils.disableForSecond(view);
				// In any other state the tap only disables the view.
				if (activity.state == 2) {
					String phoneNumber = activity.phoneNumber;
					if (phoneNumber == null || phoneNumber.isEmpty()) {
						activity.logEvent("verify_sms|event=resend_code|error=missing_phone");
						AppDialogs.showEmailScreenshotDialog(activity, activity.getString(R.string.cannot_proceed));
						return;
					}
					// The log records which verify method the resend uses.
					activity.logEvent("verify_sms|event=resend_code|verify_method=" + activity.verifyMethod);
					activity.codeSubmitted = false;
					activity.sendCode();
				}
			}
		}
	}
}
