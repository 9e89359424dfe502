/*
 * Reacts to LiveData changes for the secure-my-channels screen, with behaviour picked by the kind
 * fixed at construction: 0 renders a whole AlveRelState, 1 treats the value as a connecting flag
 * that drives a non-cancelable loading dialog, 2 shows a channel renewal, and any other kind
 * reports a purchase outcome. The last two receive ConsumableEvent wrappers and mark them handled
 * before reading, so a value LiveData delivers again, such as to a later subscriber, brings no
 * second dialog. The loading dialog lives in the activity's loadingDialog field, which this class
 * creates and clears.
 */
package app.alverel;

import androidx.lifecycle.Observer;

import app.callbacks.AppDialogs;
import app.callbacks.LoadingLogoDialog;
import app.finance.Datapoint;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.secure_my_channels.SecureMyChannelsActivity;
import com.pelrenor.app.models.UserInfo;

import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.Locale;

public final class AlveRelObserver implements Observer {
    public final int kind;
    public final SecureMyChannelsActivity activity;

    public AlveRelObserver(SecureMyChannelsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                SecureMyChannelsActivity.renderState(this.activity, (AlveRelState) obj);
                return;
            case 1: {
                Boolean isConnecting = (Boolean) obj;
                AlveRelState state = (AlveRelState) this.activity.viewModel.uiState.getValue();
                // The UI state may have no value yet; then only the dialog is updated.
                if (state != null) {
                    this.activity.applyState(state);
                }
                // Only a non-null TRUE counts as connecting; FALSE and null both take the dismiss
                // path.
                if (Boolean.TRUE.equals(isConnecting)) {
                    // An existing dialog is reused, so repeated TRUE values never stack dialogs.
                    if (this.activity.loadingDialog == null) {
                        this.activity.loadingDialog = new LoadingLogoDialog(this.activity);
                        this.activity.loadingDialog.setMessage(this.activity.getString(R.string.server_connecting));
                        this.activity.loadingDialog.setCancelable(false);
                        this.activity.loadingDialog.show();
                    }
                } else if (this.activity.loadingDialog != null) {
                    this.activity.loadingDialog.dismiss();
                    // Clearing the field lets the next TRUE build a fresh dialog.
                    this.activity.loadingDialog = null;
                }
                return;
            }
            case 2: {
                ConsumableEvent eventData = (ConsumableEvent) obj;
                DateTimeFormatter dateFormat = SecureMyChannelsActivity.DATE_FORMAT;
                ChannelRenewal renewal = null;
                if (eventData != null) {
                    // handled is set before content is read, so only the first delivery gets the
                    // renewal; later ones leave renewal null and do nothing.
                    if (!eventData.handled) {
                        eventData.handled = true;
                        renewal = (ChannelRenewal) eventData.content;
                    }
                }
                if (renewal != null) {
                    this.activity.showChannelRenewed(renewal.channel, renewal.renewsAt);
                    this.activity.onChannelRenewed(renewal);
                }
                return;
            }
            default: {
                ConsumableEvent resultEvent = (ConsumableEvent) obj;
                DateTimeFormatter dateFormat = SecureMyChannelsActivity.DATE_FORMAT;
                PurchaseResult result = null;
                if (resultEvent != null) {
                    if (!resultEvent.handled) {
                        resultEvent.handled = true;
                        result = (PurchaseResult) resultEvent.content;
                    }
                }
                if (result != null) {
                    // A pending result takes precedence over the message: progress is hidden and
                    // the unconfirmed dialog shown without any message check.
                    if (result.pending) {
                        this.activity.hidePurchaseProgress();
                        AppDialogs.showSimpleDialogNoCallback(this.activity.getString(R.string.network_error_title), this.activity, this.activity.getString(R.string.secure_my_channels_unconfirmed), this.activity.getString(R.string.okay_got_it));
                        return;
                    }
                    String message = result.message;
                    // The message is trimmed, lowercased with Locale.ROOT and has underscores
                    // turned into spaces before matching, so "INSUFFICIENT_BALANCE" and "
                    // insufficient balance " both match.
                    if (message != null && message.trim().toLowerCase(Locale.ROOT).replace('_', ' ').contains("insufficient balance")) {
                        this.activity.hidePurchaseProgress();
                        // Free-plan users get a points dialog priced from the selected plan, found
                        // by case-insensitive key in the current state; price stays 0.0 with no
                        // state or no matching key. The two runnables are AlveRelRunnable kinds 0
                        // and 1.
                        if (UserInfo.instance.isFreePlan()) {
                            AlveRelState st = (AlveRelState) this.activity.viewModel.uiState.getValue();
                            double price = 0.0d;
                            if (st != null) {
                                Iterator it = st.plans.iterator();
                                while (it.hasNext()) {
                                    Datapoint plan = (Datapoint) it.next();
                                    if (plan.key.equalsIgnoreCase(st.selectedPlanId)) {
                                        price = plan.value;
                                        break;
                                    }
                                }
                            }
                            AppDialogs.showInsufficientPointsDialog(this.activity, price, new AlveRelRunnable(this.activity, 0), new AlveRelRunnable(this.activity, 1));
                        } else {
                            AppDialogs.showVerificationChannelInsufficientDialog(this.activity);
                        }
                    } else {
                        String title = this.activity.getString(R.string.purchase_failed);
                        // A null, empty or whitespace-only message is replaced with the
                        // connection-failed text; the scan steps by code point so a surrogate pair
                        // is tested as one character, and "  \n" falls back while " x" does not.
                        boolean allWhitespace = true;
                        if (message != null) {
                            int length = message.length();
                            int i = 0;
                            while (i < length) {
                                int codePoint = message.codePointAt(i);
                                if (!Character.isWhitespace(codePoint)) {
                                    allWhitespace = false;
                                    break;
                                }
                                i += Character.charCount(codePoint);
                            }
                        }
                        if (allWhitespace) {
                            message = this.activity.getString(R.string.connection_failed);
                        }
                        AppDialogs.showSimpleDialogNoCallback(title, this.activity, message, this.activity.getString(R.string.okay_got_it));
                    }
                }
                return;
            }
        }
    }
}
