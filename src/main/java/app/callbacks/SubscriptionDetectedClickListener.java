/*
 * Handles the buttons of the subscription-detected dialog: each logs its own analytics event with
 * the source and reset flag, then runs onDone.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import app.dispatch.DispatchRunnable2;

final public class SubscriptionDetectedClickListener implements View.OnClickListener
{
	public final int kind;
	public final Activity activity;
	public final String source;
	public final boolean resetSubscription;
	public final DispatchRunnable2 onDone;

	public SubscriptionDetectedClickListener(
		Activity activity,
		String source,
		boolean resetSubscription,
		DispatchRunnable2 onDone,
		int kind)
	{
		this.kind = kind;
		this.activity = activity;
		this.source = source;
		this.resetSubscription = resetSubscription;
		this.onDone = onDone;
	}

	@Override
	public final void onClick(View ignorableView)
	{
		// Kind 0 is the dismiss button; every other kind is treated as the login button.
		switch (kind)
		{
		case 0:
		{
			// Dismiss click
			AppDialogs.logSubscriptionShown(activity, AnalyticsEvent.subscriptionDetectedDialogDismiss, source, resetSubscription);
			onDone.run();
			break;
		}
		default:
		{
			// Login click
			AppDialogs.logSubscriptionShown(activity, AnalyticsEvent.subscriptionDetectedDialogLoginClick, source, resetSubscription);
			// The login branch runs onDone before opening the sign-in option, so both buttons
			// share the same completion step.
			onDone.run();
			Navigator.openSignInOption(activity);
			break;
		}
		}
	}
}
