/*
 * Runs one step of the recall-login screen chosen by i. Variant 0 sends a verification code to the
 * login identifier and starts verification. Variant 1 refreshes the views, and any other value
 * ends loading and continues the recall.
 */
package app.auth.flow;

import com.pelrenor.app.feature_sign_in.UseCaseRecallLoginActivity;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.VpnCheckCallback;
import com.pelrenor.app.network.ServerSideApi;

public final class RecallLoginTask implements Runnable {
	public final int i;
	public final UseCaseRecallLoginActivity activity;

	public RecallLoginTask(UseCaseRecallLoginActivity activity, int i) {
		this.i = i;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch (i) {
			case 0 -> {
				ServerSideApi.sendVerifyCodeForNumber(new VpnCheckCallback(0), activity.loginIdentifier);
				activity.startVerify(new MobileNumber(activity.loginIdentifier), 3);
			}
			case 1 -> activity.updateViews();
			default -> {
				// Loading is cleared before updateViews so the refreshed views show the finished
				// state.
				activity.loading = false;
				activity.updateViews();
				activity.continueRecall();
			}
		}
	}
}
