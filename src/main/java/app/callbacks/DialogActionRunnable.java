/*
 * Runs one reaction on a TrackableActivity, chosen by the action number given at construction. The
 * reactions are logging a retry or close choice, logging out, showing the purchase-success dialog,
 * or closing the sign-in dialog with or without a sign-in-failed message. Any number outside 0 to
 * 6 requests the account summary from the server instead.
 */
package app.callbacks;

import com.pelrenor.app.R;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.service.MyFirebaseMessagingService;
import com.pelrenor.app.views.AccountInfo;
import com.pelrenor.app.views.TrackableActivity;

import app.auth.flow.ActivityResultConsumer;
import app.auth.flow.SignInDialogs;

public final class DialogActionRunnable implements java.lang.Runnable {

	public DialogActionRunnable(TrackableActivity paramTrackableActivity, int alias) {
		this.activity = paramTrackableActivity;
		this.action = alias;
	}

	@Override
	public final void run()
	{
		TrackableActivity cx = this.activity;
		AnalyticsComponent cu;

		switch (this.action) {
			case 0:
				cu = cx.getScreen();
				AnalyticsLogger.getInstance().logEventWithLabel(cu, AnalyticsEvent.userAction, "dialog_check_in_failed_retry");
				return;
			case 1:
				cu = cx.getScreen();
				AnalyticsLogger.getInstance().logEventWithLabel(cu, AnalyticsEvent.userAction, "dialog_check_in_failed_close");

				return;
			case 2:
				AnalyticsLogger.logLongMessage("onInvalidJwtRefreshToken: User confirmed logout");
				AccountInfo.logOutFromActivity(cx);
				return;
			case 3:
				// Skipped when AppUtils reports the activity invalid, so no dialog is shown
				// on it.
				if (!AppUtils.isActivityInvalid(cx))
					AppDialogs.showPlanPurchaseSuccessDialog(cx);
				return;
			case 4:
				SignInDialogs.dismissDialog(cx);
				return;
			// Cases 5 and 6 behave identically: they close the sign-in dialog, then show a
			// sign-in-failed message whose only button is OK and which has no listener.
			case 5:
				TrackableActivity activity2 = this.activity;
				SignInDialogs.dismissDialog(activity2);

				TrackableActivity paramTrackableActivity2 = this.activity;
				AppDialogs.showMessageDialog(paramTrackableActivity2, paramTrackableActivity2.getString(R.string.signin_failed), null, paramTrackableActivity2.getString(cn.pedant.SweetAlert.R.string.dialog_ok), null, null);

				return;
			case 6:
				TrackableActivity activity3 = this.activity;
				SignInDialogs.dismissDialog(activity3);
				TrackableActivity activity5 = this.activity;
				AppDialogs.showMessageDialog(activity5, activity5.getString(R.string.signin_failed), null, activity5.getString(cn.pedant.SweetAlert.R.string.dialog_ok), null, null);
				return;
		}

		int lastCallNotificationId = MyFirebaseMessagingService.lastCallNotificationId;
		// Reached by every action value outside 0 to 6. The reply goes to an
		// ActivityResultConsumer built with the activity and 1.
		ServerSideApi.getAccountSummaryV2(new ActivityResultConsumer(cx, 1));
	}

	public final TrackableActivity activity;
	public final int action;
}
