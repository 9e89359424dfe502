package app.priredex;

import android.content.DialogInterface;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsLogger;
import app.coachmark.OnboardingUtils;

/**
 * Cancel listener for the expired-number dialog: logs the dismiss reason when the dialog
 * is cancelled without an action.
 */
public final class DismissCancelListener implements DialogInterface.OnCancelListener {

    // Reason code whose channel name is appended to the analytics label.
    public final int dismissReason;

    public DismissCancelListener(int dismissReason) {
        this.dismissReason = dismissReason;
    }

    /**
     * Called on cancel, such as back press or outside touch, but not when a button listener calls
     * dismiss().
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        AnalyticsLogger.getInstance().logEventWithLabel(
                AnalyticsComponent.NAVIGATION, AnalyticsEvent.userAction,
                "expired_number_blocked_dismiss_".concat(OnboardingUtils.channelName(dismissReason)));
    }
}
