/*
 * Handles both buttons of one dialog: kind 0 acts as confirm and any other kind as cancel. Each
 * click passes the pressed view to AppUtils.disableForSecond, logs a user-action analytics label
 * on the activity's screen and dismisses the dialog. Only confirm then asks the activity's
 * pendingScrollToEnd to request a voice code, after the dialog is dismissed.
 */
package app.dispatch4;

import android.app.Dialog;
import android.view.View;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;

import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.VerifyCodeChannelActivity;

/**
 * Click listener for the buttons of the enable-incoming-calls dialog of
 * {@link VerifyCodeChannelActivity}. {@code kind} selects the button.
 */
public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final VerifyCodeChannelActivity activity;
    public final Dialog dialog;

    public DialogClickListener(VerifyCodeChannelActivity activity, Dialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 runs the cancel path, so only 0 ever requests a voice code.
        switch (kind) {
            case 0: {
                // Confirm enabling incoming calls.
                AppUtils.disableForSecond(view);
                AnalyticsLogger.getInstance().logEventWithLabel(
                        activity.getScreen(),
                        AnalyticsEvent.userAction,
                        "dialog_enable_incoming_calls_confirm");
                dialog.dismiss();
                activity.pendingScrollToEnd.requestVoiceCode();
                break;
            }
            default: {
                // Cancel enabling incoming calls.
                AppUtils.disableForSecond(view);
                AnalyticsLogger.getInstance().logEventWithLabel(
                        activity.getScreen(),
                        AnalyticsEvent.userAction,
                        "dialog_enable_incoming_calls_cancel");
                dialog.dismiss();
            }
            break;
        }
    }
}
