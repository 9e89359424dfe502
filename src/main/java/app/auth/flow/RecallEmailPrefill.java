/*
 * When run with a non-empty email, records it as the activity's login identifier and shows it in
 * the email field. It then revalidates the input and asks the view model to check the account.
 * Both values of i take the same path.
 */
package app.auth.flow;

import android.text.TextUtils;
import android.widget.EditText;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_sign_in.UseCaseRecallLoginActivity;

public final class RecallEmailPrefill implements Runnable {
	public final int i;
	public final UseCaseRecallLoginActivity activity;

	public final String email;

	public RecallEmailPrefill(UseCaseRecallLoginActivity activity, String email, int i) {
		this.i = i;
		this.activity = activity;
		this.email = email;
	}

	@Override
	public final void run() {
		switch (i) {
			case 0 -> {
				// A null or empty email leaves the screen untouched.
				if (!TextUtils.isEmpty(email)) {
					activity.loginIdentifier = email;
					((EditText) activity.rootView.findViewById(R.id.recall_login_email)).setText(email);
					activity.validateInput();
					activity.viewModel.checkAccount(activity, email);
				}
			}
			default -> {
				if (!TextUtils.isEmpty(email)) {
					activity.loginIdentifier = email;
					((EditText) activity.rootView.findViewById(R.id.recall_login_email)).setText(email);
					activity.validateInput();
					activity.viewModel.checkAccount(activity, email);
				}
			}
		}
	}
}
