/*
 * Decides what the user sees after a call ends, using a balance result and call settings captured
 * at construction. Mode 0 takes an Activity as target and re-posts a CallEndedUiTask, carrying
 * every captured field, onto that activity's UI thread. Any other mode holds the Boolean as target
 * and receives the Activity as value. There, true shows an insufficient-balance dialog, and false
 * runs the post-call rating flow, optionally behind a call-summary dialog. usePoints picks points
 * or credits wording, and scrambleFlag is read as the call length in seconds.
 */
package com.pelrenor.app.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelrenor.app.R;

import app.jobs.BackgroundJob;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.DialogDismissListener;
import app.callbacks.DialogDismissListener2;
import app.display.AdUtils;
import app.binding2.CheckInDialogBinding;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * Handles the end of a call.
 * <p>Mode 0 forwards the balance result to the UI thread; otherwise shows either the
 * insufficient-balance dialog or the call summary before the post-call flow.</p>
 */
public final class CallEndedTask implements Consumer {
    /**
     * 0 for the hop to the UI thread; any other value for the handling branch.
     */
    public final int mode;
    public final Object target;
    /**
     * When true, dialogs use points wording and the summary shows the ad hint; otherwise they use
     * credits wording.
     */
    public final boolean usePoints;
    /**
     * Read as the call length in seconds for the summary dialog, where negative values are clamped
     * to zero.
     */
    public final int scrambleFlag;
    public final boolean obfuscationId;
    public final boolean ratingFlag;
    public final String apiBaseUrl;
    public final boolean hasNotified;
    /**
     * Chooses whether a call-summary dialog appears before the rating runnable runs.
     */
    public final boolean showEndedSurface;
    public final String currentPhoneNumber;

    public CallEndedTask(Object target, boolean usePoints, int scrambleFlag, boolean obfuscationId, boolean ratingFlag, String apiBaseUrl, boolean hasNotified, boolean showEndedSurface, String currentPhoneNumber, int mode) {
        this.mode = mode;
        this.target = target;
        this.usePoints = usePoints;
        this.scrambleFlag = scrambleFlag;
        this.obfuscationId = obfuscationId;
        this.ratingFlag = ratingFlag;
        this.apiBaseUrl = apiBaseUrl;
        this.hasNotified = hasNotified;
        this.showEndedSurface = showEndedSurface;
        this.currentPhoneNumber = currentPhoneNumber;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                final Activity activity = (Activity) this.target;
                final Boolean b = (Boolean) obj;
                // Nothing is decided here; every captured setting is copied into the UI-thread
                // task.
                activity.runOnUiThread(new CallEndedUiTask(b, this.usePoints, this.scrambleFlag, this.obfuscationId, this.ratingFlag, this.apiBaseUrl, this.hasNotified, this.showEndedSurface, this.currentPhoneNumber));
                return;
            default:
                final Boolean flag = (Boolean) this.target;
                final Activity callActivity = (Activity) obj;
                // True means the balance was insufficient. The dialog is shown only to a valid
                // activity, and otherwise nothing happens.
                if (flag) {
                    if (!AppUtils.isActivityInvalid(callActivity)) {
                        final boolean hangUp = this.usePoints;
                        final CheckInDialogBinding layout = CheckInDialogBinding.inflate(callActivity.getLayoutInflater());
                        ((Button) layout.confirmButton).setBackgroundResource(R.drawable.bg_call_ended_balance_button);
                        // The title stays the same, while the message and button text switch
                        // between points and credits wording through hangUp.
                        AppDialogs.showCustomDialog(callActivity, R.drawable.ic_call_hangup_purple, callActivity.getString(R.string.call_ended_transition_title), callActivity.getString(hangUp ? R.string.call_ended_insufficient_points : R.string.call_ended_insufficient_credits), callActivity.getString(hangUp ? R.string.get_more_points_title : R.string.call_ended_get_more_credits), null, new BackgroundJob(hangUp, callActivity, 1), null, true, true, layout);
                        AppDialogs.logDialogShown(callActivity, "call_ended_insufficient_balance");
                    }
                } else {
                    boolean callScreenResumed = PhoneCallScreen.activityResumed;
                    // The label records whether a summary surface or the plain post-call chain
                    // follows.
                    AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.PHONE_CALL_SCREEN, AnalyticsEvent.hangUpAndShowAds, this.showEndedSurface ? "call_ended_surface_on_next_activity" : "post_call_chain_on_next_activity");
                    final CallEndRatingRunnable ratingRunnable = new CallEndRatingRunnable(this.ratingFlag, callActivity, this.obfuscationId, this.scrambleFlag, this.apiBaseUrl, this.hasNotified, this.currentPhoneNumber);
                    if (this.showEndedSurface) {
                        final RunnableTask runnableTask = new RunnableTask(ratingRunnable, 12);
                        // If the activity is invalid, the wrapped rating flow runs at once without
                        // a dialog.
                        if (AppUtils.isActivityInvalid(callActivity)) {
                            runnableTask.run();
                            return;
                        }
                        final Dialog dialog = new Dialog(callActivity);
                        final View inflate = AdUtils.inflateDialogLayout(callActivity, R.layout.dialog_basic, null, dialog);
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        // Back and outside taps cannot cancel the dialog, so the confirm button is
                        // the way out.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        inflate.findViewById(R.id.iv_dismiss).setVisibility(View.GONE);
                        AppDialogs.attachAnimatedShowListener(dialog, inflate);
                        ((TextView)inflate.findViewById(R.id.dialog_check_in_title)).setText(R.string.call_ended_success_title);
                        inflate.findViewById(R.id.duration_card).setVisibility(View.VISIBLE);
                        final TextView textView = (TextView)inflate.findViewById(R.id.tv_duration_value);
                        // Splitting the duration: 125 gives 2 minutes 5 seconds with the min-sec
                        // string, 45 gives 0 minutes and uses the seconds-only string, and -3 is
                        // clamped to 0 seconds.
                        final int max = Math.max(0, this.scrambleFlag);
                        final int minutes = max / 60;
                        final int seconds = max % 60;
                        String text;
                        if (minutes > 0) {
                            text = callActivity.getString(R.string.call_ended_success_duration_min_sec, new Object[] { minutes, seconds });
                        }
                        else {
                            text = callActivity.getString(R.string.call_ended_success_duration_sec, new Object[] { seconds });
                        }
                        textView.setText(text);
                        final TextView messageView = (TextView)inflate.findViewById(R.id.dialog_check_in_message);
                        if (this.usePoints) {
                            messageView.setVisibility(View.VISIBLE);
                            messageView.setText(R.string.call_ended_success_ad_hint);
                        }
                        else {
                            messageView.setVisibility(View.GONE);
                        }
                        final Button button = (Button)inflate.findViewById(R.id.btn_confirm);
                        button.setText(R.string.call_ended_success_confirm);
                        inflate.findViewById(R.id.tv_dismiss).setVisibility(View.GONE);
                        final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                        // The rating task goes to the dismiss listener together with a new false
                        // flag instead of running here, and the button's listener receives the
                        // dialog.
                        dialog.setOnDismissListener(new DialogDismissListener2(2, atomicBoolean, runnableTask));
                        button.setOnClickListener(new DialogDismissListener(17, dialog));
                        dialog.show();
                    }
                    else {
                        // Without the summary surface, the rating flow starts immediately.
                        ratingRunnable.run();
                    }
                }
        }
    }
}
