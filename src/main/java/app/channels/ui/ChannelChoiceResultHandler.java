/*
 * Reacts to LiveData changes and activity results on the channel-choice screen, with kind choosing
 * which stream an instance handles: list state, network-busy flag, purchase result,
 * balance-purchase request or network error. The event kinds read a ConsumableEvent, act only if
 * it is not yet handled and then mark it handled, so a repeat delivery does nothing. Purchase
 * outcomes end in finishing with a result, opening the launch screen, or showing a dialog whose
 * buttons are ChannelChoiceAction or ChannelChoiceTask instances. onActivityResult sets the
 * PaymentViewModel's searchActive, paused and dirty flags to start or reset a follow-up job on its
 * executor.
 */
package app.channels.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import app.auth.AuthCallback;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.Navigator;
import app.finance.ReportSummary;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.WelcomeChooseChannelsActivity;
import com.pelrenor.app.views.TrackableActivity;

public final class ChannelChoiceResultHandler implements Observer, androidx.activity.result.ActivityResultCallback {

    public final int kind;

    public final WelcomeChooseChannelsActivity activity;

    public ChannelChoiceResultHandler(WelcomeChooseChannelsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public void onChanged(Object obj) {
        ConsumableEvent event;
        PaymentResponseState state;
        ReportSummary summary;
        Object message;
        switch (kind) {
            case 1:
                WelcomeChooseChannelsActivity.onListStateChanged(activity, (ListState) obj);
                return;
            case 2: {
                Boolean loadingValue = (Boolean) obj;
                final int loadingFlag = WelcomeChooseChannelsActivity.DEFAULT_FLAG;
                // Null counts as not busy, and the connecting dialog is refreshed from this flag
                // each time.
                activity.isNetworkBusy = Boolean.TRUE.equals(loadingValue);
                activity.updateConnectingDialog();
                return;
            }
            case 3:
                event = (ConsumableEvent) obj;
                final int purchaseResult = WelcomeChooseChannelsActivity.DEFAULT_FLAG;
                if (event == null) {
                    return;
                }
                // Each event is consumed only once
                boolean shouldDismissNow = !event.handled;
                if (shouldDismissNow) {
                    event.handled = true;
                    state = (PaymentResponseState) event.content;
                } else {
                    state = null;
                }


                if (state == null) {
                    return;
                }
                boolean succeeded = state.success;
                summary = state.response;
                // Any open dialog is closed before the outcome is shown, whatever the result.
                if (activity.dialog != null && activity.dialog.isShowing()) {
                    activity.dialog.dismiss();
                }
                // Success needs both the flag and a summary. A success with a null summary falls
                // through to the failure branches below and is logged as failed.
                if (succeeded && summary != null) {
                    AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction,
                            "add_channels_purchase_success");
                    // With purchaseMode set, the summary is returned through setResult and the
                    // screen finishes. With it null, the launch screen is opened instead.
                    if (activity.purchaseMode != null) {
                        activity.setResult(Activity.RESULT_OK, WelcomeChooseChannelsActivity.buildPurchaseResult(summary));
                        activity.finish();
                        return;
                    } else {
                        Navigator.getInstance().openLaunchScreen(activity);

                        return;
                    }
                }
                AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction,
                        "add_channels_purchase_failed");
                // Partial outcome: failed overall, but with some methods and a summary. The result
                // is still set to OK so the caller gets the summary, and the warning's button,
                // ChannelChoiceAction kind 0, finishes the screen.
                if (!succeeded && !state.methods.isEmpty() && summary != null) {
                    activity.setResult(Activity.RESULT_OK, WelcomeChooseChannelsActivity.buildPurchaseResult(summary));

                    AppDialogs.showWarningDialog(activity,
                            activity.getString(R.string.purchase_failed),
                            activity.getString(R.string.verification_channels_checkout_partial_content),
                            activity.getString(R.string.okay_got_it),

                            new ChannelChoiceAction(activity, 0));
                    return;
                }
                // Free-plan users get two choices. ChannelChoiceTask kind 1 sets searchActive and
                // posts a LoadingState event, and ChannelChoiceAction kind 3 starts a rewarded ad.
                // Other users only see the channel-insufficient dialog.
                if (state.insufficientBalance) {

                    if (TrackableActivity.userInfo.isFreePlan()) {
                        double total = activity.totalPrice;
                        PaymentViewModel viewModel = activity.viewModel;
                        AppDialogs.showInsufficientPointsDialog(
                                activity,
                                total,

                                new ChannelChoiceTask(viewModel, 1),

                                new ChannelChoiceAction(activity, 3)
                        );
                    } else {
                        AppDialogs.showVerificationChannelInsufficientDialog(activity);

                    }

                    return;
                }

                String errorMessage = state.message;
                // A null message falls back to the connection_failed text.
                if (errorMessage == null) {
                    errorMessage = activity.getString(R.string.connection_failed);
                }

                AppDialogs.showWarningDialog(activity,
                        activity.getString(R.string.purchase_failed),
                        errorMessage,
                        activity.getString(R.string.okay_got_it),
                        null);
                return;

            // Opens the balance purchase through purchaseLauncher only for an unhandled event with
            // non-null content. The content itself is not read.
            case 4:
                event = (ConsumableEvent) obj;
                final int ignore = WelcomeChooseChannelsActivity.DEFAULT_FLAG;
                if (event == null) {
                    return;
                }
                boolean dismissNow = !event.handled;
                if (dismissNow ? true : false) {
                    event.handled = true;
                    message = event.content;
                } else {
                    message = null;
                }

                if (message != null) {


                    Navigator.openBalanceSubscriptionPurchase(activity, activity.purchaseLauncher);

                }
                return;

            // Kind 5 and any other value: shows a network error dialog whose retry button runs
            // ChannelChoiceTask kind 0.
            default:
                event = (ConsumableEvent) obj;
                final int done = WelcomeChooseChannelsActivity.DEFAULT_FLAG;
                if (event == null) {
                    return;
                }
                boolean showError = !event.handled;
                if (showError ? true : false) {
                    event.handled = true;
                    message = event.content;
                } else {
                    message = null;
                }
                if (message != null) {


                    String title = activity.getString(R.string.network_error_title);

                    String content = activity.getString(R.string.network_error_content);

                    String button = activity.getString(R.string.try_again);

                    PaymentViewModel viewModel = activity.viewModel;
                    AppDialogs.showWarningDialog(activity,
                            title,
                            content,
                            button,

                            new ChannelChoiceTask(viewModel, 0));
                }
        }
    }

    /**
     * Handles the result of a launched activity. A result code of -1 is Activity.RESULT_OK, and
     * nothing happens while the view model is null.
     */
    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        PaymentViewModel viewModel = activity.viewModel;

        if (viewModel != null) {
            MutableLiveData loading = viewModel.loadingLiveData;
            // Any non-OK result, such as a cancel, resets all three flags and clears loading, so a
            // later ChannelChoiceTask kind 1 can start the flow again.
            if (activityResult.getResultCode() != -1) {
                viewModel.searchActive = false;
                viewModel.paused = false;
                viewModel.dirty = false;
                loading.setValue(Boolean.FALSE);

            } else {
                // The job starts only when the flow is active and not already running, because
                // paused blocks a second submit. dirty is what ChannelChoiceTask kind 0 checks
                // before resubmitting the same AuthCallback kind 6.
                if (viewModel.searchActive && !viewModel.paused) {
                    viewModel.dirty = true;
                    viewModel.paused = true;
                    loading.setValue(Boolean.TRUE);
                    viewModel.executor.submit(new AuthCallback(viewModel, 6));
                }
            }
        }
    }
}
