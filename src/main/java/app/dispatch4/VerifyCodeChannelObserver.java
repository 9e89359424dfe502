/*
 * Serves as the LiveData observer for several streams of a VerifyCodeChannelActivity and as the
 * callback for the result of SecureMyChannelsActivity, with kind choosing the stream. Observer
 * cases render state, toggle one of two blocking loading dialogs held in activity fields, or react
 * to event values whose take() returns non-null, mostly by showing dialogs or calling
 * onRequestFailed. Change-number outcomes and the returned screen result update the activity's
 * numberChanged flag and set RESULT_OK. A success or a returned expiry also sets
 * broadcastReceiver, and onActivityResult can rebuild the view model's args and republish state.
 */
package app.dispatch4;

import android.app.Dialog;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.LoadingLogoDialog;
import app.callbacks.PhoneNumberUtils;

import app.finance.Balance;
import app.finance.Datapoint;
import app.finance.Duration2;
import app.pricing.DurationParser;
import app.alverel.ChannelExpiry;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.VerifyCodeChannelActivity;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.model.VerifyCodeChannelArgs;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.secure_my_channels.SecureMyChannelsActivity;

import modelasset.ChannelLimits;

/**
 * Observer and activity-result callback for {@link VerifyCodeChannelActivity}.
 *
 * <p>{@code kind} selects which handler runs.</p>
 */
public final class VerifyCodeChannelObserver implements Observer, ActivityResultCallback {

    public final int kind;
    public final VerifyCodeChannelActivity activity;

    public VerifyCodeChannelObserver(VerifyCodeChannelActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        // Each case casts value to the type its stream carries, so pairing an observer with the
        // wrong stream throws ClassCastException. Kinds 0 to 6 are listed, and every other kind is
        // treated as a failed voice request.
        switch (kind) {
            case 0: {
                // Render the screen state.
                VerifyCodeChannelActivity.renderState(activity, (VerifyChannelState) value);
                break;
            }
            case 1: {
                // Show or hide the loading dialog.
                Boolean show = (Boolean) value;
                // A null value counts as false and hides the dialog. A new dialog is created only
                // when none is stored or the stored one is not showing, so repeated true values
                // never stack dialogs. It is not cancelable, so it stays until a false value
                // arrives.
                if (Boolean.TRUE.equals(show)) {
                    Dialog d = activity.waitingForInput;
                    if (d == null || !d.isShowing()) {
                        LoadingLogoDialog dialog = new LoadingLogoDialog(activity);
                        dialog.setMessage(activity.getString(R.string.server_connecting));
                        dialog.setCancelable(false);
                        activity.waitingForInput = dialog;
                        dialog.show();
                    }
                } else {
                    Dialog d = activity.waitingForInput;
                    if (d != null && d.isShowing()) {
                        d.dismiss();
                    }
                    // The field is cleared even when the dialog was already hidden, so the next
                    // true value always builds a fresh dialog.
                    activity.waitingForInput = null;
                }
            }
            break;
            case 2: {
                // Handle a call event.
                SingleUseValue event = (SingleUseValue) value;
                // An event whose take() returns null triggers nothing; only a non-null result
                // reaches onCallEvent.
                if (event != null && event.take() != null) {
                    activity.onCallEvent();
                }
                break;
            }
            case 3: {
                // Result of a change-number request.
                SingleUseValue event = (SingleUseValue) value;
                ChangeNumberOutcome outcome = event != null ? (ChangeNumberOutcome) event.take() : null;
                if (outcome != null) {
                    String confirm = activity.getString(R.string.confirm);
                    // Branching on ordinal ties this code to the declaration order of
                    // ChangeNumberStatus: 0 CHANGED, 1 LIMIT_REACHED, 2 FAILED, 3 UNCONFIRMED.
                    // Reordering the enum would run the wrong branch without any error.
                    int ordinal = outcome.status.ordinal();
                    if (ordinal == 0) {
                        AnalyticsLogger.getInstance().logEventWithLabel(
                                activity.getScreen(), AnalyticsEvent.userAction, "change_number_success");
                        // The view model's current args are copied to the activity, and
                        // setResult(-1) is RESULT_OK, telling the caller the number changed. The
                        // dialog shows a title built from the formatted number and an empty
                        // message.
                        activity.broadcastReceiver = activity.pendingScrollToEnd.args;
                        activity.numberChanged = true;
                        activity.setResult(-1);
                        AppDialogs.showErrorDialog(
                                activity.getString(R.string.addon_verification_code_switched_verify_code_number_title,
                                        PhoneNumberUtils.formatNumber(outcome.number)),
                                activity,
                                "", confirm);
                    } else if (ordinal == 1) {
                        AnalyticsLogger.getInstance().logEventWithLabel(
                                activity.getScreen(), AnalyticsEvent.userAction, "change_number_limit_reached");
                        AppDialogs.showSimpleDialogNoCallback(
                                activity.getString(R.string.addon_verification_code_exceed_switch_limit_title),
                                activity,
                                activity.getString(R.string.addon_verification_code_exceed_switch_limit_content),
                                confirm);
                    } else if (ordinal == 2) {
                        AnalyticsLogger.getInstance().logEventWithLabel(
                                activity.getScreen(), AnalyticsEvent.userAction, "change_number_failed");
                        activity.onRequestFailed();
                    } else if (ordinal == 3) {
                        AnalyticsLogger.getInstance().logEventWithLabel(
                                activity.getScreen(), AnalyticsEvent.userAction, "change_number_unconfirmed");
                        // An unconfirmed change still marks numberChanged and sets RESULT_OK, but
                        // leaves broadcastReceiver as it was. It shows a network-error warning
                        // whose action is a VerifyChannelDialogRunnable of kind 1.
                        activity.numberChanged = true;
                        activity.setResult(-1);
                        AppDialogs.showWarningDialog(activity,
                                activity.getString(R.string.network_error_title),
                                activity.getString(R.string.network_error_content),
                                activity.getString(R.string.okay_got_it),
                                new VerifyChannelDialogRunnable(activity, 1));
                    }
                }
                break;
            }
            case 4: {
                // Failure event.
                SingleUseValue event = (SingleUseValue) value;
                if (event != null && event.take() != null) {
                    activity.onRequestFailed();
                }
                break;
            }
            case 5: {
                // Show or hide the second loading dialog.
                Boolean show = (Boolean) value;
                if (Boolean.TRUE.equals(show)) {
                    // Follows the same show-or-hide rules as kind 1, but the dialog is kept in
                    // searchActive, so both loading dialogs can exist at once and each is hidden
                    // only by its own stream.
                    Dialog d = activity.searchActive;
                    if (d == null || !d.isShowing()) {
                        LoadingLogoDialog dialog = new LoadingLogoDialog(activity);
                        dialog.setMessage(activity.getString(R.string.server_connecting));
                        dialog.setCancelable(false);
                        activity.searchActive = dialog;
                        dialog.show();
                    }
                } else {
                    Dialog d = activity.searchActive;
                    if (d != null && d.isShowing()) {
                        d.dismiss();
                    }
                    activity.searchActive = null;
                }
            }
            break;
            case 6: {
                // Call channel is busy.
                SingleUseValue event = (SingleUseValue) value;
                VerifyCodeChannelActivity target = this.activity;
                if (event != null && event.take() != null) {
                    AppDialogs.showIconDialog(target, R.drawable.ic_verify_code_channel_busy,
                            target.getString(R.string.verify_code_channel_call_busy_title),
                            target.getString(R.string.verify_code_channel_call_busy_body),
                            target.getString(R.string.verify_code_channel_call_busy_confirm),
                            null, null, null, false, false);
                }
            }
            break;
            default: {
                // Failed voice request.
                SingleUseValue event = (SingleUseValue) value;
                // The taken value must be a RequestKey; its key is written to the long-message log
                // before the shared failure handling runs.
                RequestKey key = event != null ? (RequestKey) event.take() : null;
                if (key != null) {
                    AnalyticsLogger.logLongMessage("VerifyCodeChannel voice request failed: " + key.key);
                    activity.onRequestFailed();
                }
            }
            break;
        }
    }

    @Override
    public void onActivityResult(Object o) {
        // Result from SecureMyChannelsActivity.
        ActivityResult result = (ActivityResult) o;
        // Anything but RESULT_OK (-1) is ignored, as is a result that arrives when the activity
        // has no view model in pendingScrollToEnd.
        if (result.getResultCode() != -1 || activity.pendingScrollToEnd == null) {
            return;
        }
        Intent data = result.getData();
        ChannelExpiry expiry = SecureMyChannelsActivity.readChannelExpiry(data);
        // A returned expiry takes precedence: this branch always returns, so the wallet-refresh
        // extra is read only when no expiry comes back.
        if (expiry != null) {
            VerifyCodeChannelsViewModel vm = activity.pendingScrollToEnd;
            String channel = expiry.channel;
            String expires = expiry.expiresAt.toString();
            Duration2 d = DurationParser.parse(channel).duration;
            VerifyCodeChannelArgs chosen;
            // When the channel string yields no duration, the args stay as they are and state is
            // not republished, but they are still handed to the activity.
            if (d == null) {
                chosen = vm.args;
            } else {
                // Unit ordinals convert to days: 0 counts days, 1 counts 30-day months and 2
                // counts 365-day years, so a count of 3 with ordinal 1 gives 90 days. Any other
                // ordinal throws IncompatibleClassChangeError.
                int days;
                int value = d.count;
                int ordinal = d.unit.ordinal();
                if (ordinal == 0) {
                    days = value;
                } else if (ordinal == 1) {
                    days = value * 30;
                } else if (ordinal == 2) {
                    days = value * 365;
                } else {
                    throw new IncompatibleClassChangeError();
                }
                Balance chosenLimit = new Balance(vm.args.destination, expires, days, null);
                // The entry of the renewed period is looked up in the old limits. Its value, or
                // null if there is none, becomes the last constructor argument; the limits become
                // those that apply to the new plan length.
                Datapoint sibling = ChannelLimits.findByKey(channel, vm.args.limits);
                // The new args keep the channel code, label, hint, owned channels and destination,
                // and take the new expiry text and day count. publishState runs only after the
                // swap, so observers see the renewed values.
                vm.args = new VerifyCodeChannelArgs(
                        vm.args.channelCode,
                        vm.args.channelLabel,
                        vm.args.channelHint,
                        vm.args.ownedChannels,
                        vm.args.destination,
                        expires,
                        days,
                        ChannelLimits.applicableEntries(chosenLimit, vm.args.limits),
                        sibling != null ? Double.valueOf(sibling.value) : null);
                vm.publishState();
                chosen = vm.args;
            }
            activity.broadcastReceiver = chosen;
            activity.numberChanged = true;
            activity.setResult(-1);
            return;
        }
        // Without an expiry, a true wallet-refresh extra still sets numberChanged and RESULT_OK
        // but leaves the args and broadcastReceiver untouched; a null intent does neither.
        if (data != null && data.getBooleanExtra("secure_my_channels_wallet_refresh", false)) {
            activity.numberChanged = true;
            activity.setResult(-1);
        }
    }
}
