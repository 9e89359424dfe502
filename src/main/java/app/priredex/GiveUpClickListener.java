package app.priredex;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.callbacks.AppUtils;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.ResultConsumer;
import app.coachmark.OnboardingUtils;
import app.dispatch6.DispatchTask;
import app.handlers.ResponseConsumer;

import com.facebook.appevents.m_2;
import com.pelrenor.app.R;
import com.pelrenor.app.network.ServerSideApi;

/**
 * Click listener for the "give up" button: logs the give-up reason, dismisses the dialog,
 * then releases the expired number if required and runs {@link #onProceed}.
 */
public final class GiveUpClickListener implements View.OnClickListener {

    // Reason code whose channel name is appended to the analytics label.
    public final int      giveUpReason;
    public final Dialog   dialog;
    public final Activity activity;
    public final Runnable onProceed;

    /**
     * giveUpReason only shapes the analytics label; onProceed is handed to the dispatch task, not
     * run directly here.
     */
    public GiveUpClickListener(int giveUpReason, Dialog dialog, Activity activity, Runnable onProceed) {
        this.giveUpReason = giveUpReason;
        this.dialog       = dialog;
        this.activity     = activity;
        this.onProceed    = onProceed;
    }

    @Override
    public void onClick(View v) {
        AppUtils.disableForSecond(v);
        AnalyticsLogger.getInstance().logEventWithLabel(
                AnalyticsComponent.NAVIGATION, AnalyticsEvent.userAction,
                "expired_number_give_up_".concat(OnboardingUtils.channelName(giveUpReason)));
        dialog.dismiss();
        // While m_2.a is set, a click only logs and dismisses: no loading dialog, release request
        // or onProceed.
        if (!m_2.a) {
            // Show a loading dialog; release the expired number on the server when required,
            // otherwise proceed directly.
            final Dialog loadingDialog = ServerSideApi.getLoadingDialog(activity, R.string.server_connecting);
            // getLoadingDialog may return null; the task still receives the value as returned.
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            // One task serves both paths: it runs directly, or is handed to the release request's
            // response consumer.
            DispatchTask dispatchTask = new DispatchTask(loadingDialog, activity, onProceed, 12);
            if (app.billing.AppUtils.isSpecialUser()) {
                // Checked again and set before sending, so at most one release request goes out
                // while the flag stays set.
                if (!m_2.a) {
                    m_2.a = true;
                    ResponseConsumer responseConsumer = new ResponseConsumer(dispatchTask, 14);
                    ServerSideApi.sendSignedRequest(
                            "user_release_expired_number",
                            new com.pelrenor.app.network.CallbackDispatcher(29), true,
                            new ResultConsumer(2),
                            responseConsumer);
                }
            } else {
                // When isSpecialUser is false, no server call is made and the task runs at once.
                dispatchTask.run();
            }
        }
    }
}
