/*
 * Handles both buttons of the insufficient-balance dialog in one listener. Mode 0 logs a close
 * action and any other mode logs a maybe-later action, each as a user-action event for the host's
 * screen. Both then dismiss the dialog.
 */
package app.callbacks4;

import android.app.Dialog;
import android.view.View;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;

import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.views.TrackableActivity;

/** Dialog button listeners. */
public final class InsufficientBalanceDialogListener implements View.OnClickListener {
    public final NewMessageNew host;
    public final Dialog dialog;
    /**
     * 0 selects the close label; every other value, not only 1, selects the maybe-later label.
     */
    public final int mode;

    public InsufficientBalanceDialogListener(NewMessageNew host, Dialog dialog, int mode) {
        this.mode = mode;
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                AnalyticsLogger analytics = TrackableActivity.analytics;
                boolean screen = NewMessageNew.isShowing;
                // The event is logged before the dialog is dismissed.
                analytics.logEventWithLabel(host.getScreen(), AnalyticsEvent.userAction, "dialog_insufficient_balance_close");
                dialog.dismiss();
                break;
            default:
                AnalyticsLogger analytics2 = TrackableActivity.analytics;
                boolean screen2 = NewMessageNew.isShowing;
                analytics2.logEventWithLabel(host.getScreen(), AnalyticsEvent.userAction, "dialog_insufficient_balance_maybe_later");
                dialog.dismiss();
                break;
        }
    }
}
