/*
 * Reacts to two LiveData streams of the reminder screen, chosen by the kind number. Kind 0
 * receives ViewState updates that set the submitting flag, the error text, the result button and
 * the dialog. Any other kind receives ValueHolder results of the send. Both reach the screen
 * through the presenter's c field cast to TrackableActivity and ReminderView, and report analytics
 * through the presenter.
 */
package app.chat.reminder;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;

import app.callbacks4.ValueHolder;
import app.callbacks5.ResultHolder;

import com.google.firebase.messaging.l_2;
import com.pelrenor.app.R;
import com.pelrenor.app.models.ChatMessage;
import com.pelrenor.app.views.TrackableActivity;

import util.MethodToInvoke;
import widgets.ButtonHolder;

import java.util.Locale;

public final class ReminderObserver implements Observer {
    public final int kind;
    public final l_2 presenter;

    public ReminderObserver(l_2 reminderPresenter, int i) {
        this.kind = i;
        this.presenter = reminderPresenter;
    }

    @Override
    public final void onChanged(Object obj) {
        Object value;
        switch (kind) {
            case 0:
                ViewState viewState = (ViewState) obj;
                l_2 presenter = this.presenter;
                ResultHolder resultHolder = (ResultHolder) presenter.e;
                boolean z2 = viewState.enabled;
                TrackableActivity trackable = (TrackableActivity) presenter.c;
                ((ReminderView) trackable).setSubmitting(z2);
                // Blank or missing text goes to f; otherwise the text goes to D, and only text
                // equal to the expired string also logs the expired validation label.
                if (viewState.text == null || viewState.text.trim().isEmpty()) {
                    presenter.f();
                } else {
                    presenter.D(viewState.text);
                    if (!TextUtils.isEmpty(viewState.text) && ((ReminderView) trackable).getActivity().getString(R.string.chat_reminder_error_expired).equals(viewState.text)) {
                        presenter.F("reminder_validation_error", "expired");
                    }
                }
                // The result button's state is the inverse of enabled: a submitting
                // ViewState(true) disables it, and ViewState(false) re-enables it.
                if (resultHolder.isAttached()) {
                    boolean z3 = !z2;
                    ButtonHolder buttonHolder = (ButtonHolder) resultHolder.buttonHolder;
                    if (buttonHolder != null) {
                        View button = (Button) buttonHolder.button;
                        button.setEnabled(z3);
                        button.setClickable(z3);
                    }
                }
                // The dialog is dismissed only when submitting starts, and only while the holder
                // reports it is attached.
                if (z2 && resultHolder.isAttached()) {
                    Dialog dialog = (Dialog) resultHolder.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        return;
                    }
                    return;
                }
                return;
            default:
                ValueHolder valueHolder = (ValueHolder) obj;
                l_2 presenter2 = this.presenter;
                TrackableActivity trackable2 = (TrackableActivity) presenter2.c;
                if (valueHolder != null) {
                    // The wrapped value is handed out only once
                    if (valueHolder.flag) {
                        value = null;
                    } else {
                        // The flag is set before the value is taken, so a holder delivered again
                        // yields null and is ignored, and each result is handled once.
                        valueHolder.flag = true;
                        value = valueHolder.value;
                    }
                    AddressTemplate result = (AddressTemplate) value;
                    if (result != null) {
                        // A result that is neither JsonResult nor LoadFailure is dropped without a
                        // callback.
                        if (result instanceof JsonResult) {
                            JsonResult reminderSuccess = (JsonResult) result;
                            presenter2.E("reminder_submit");
                            ((ReminderView) trackable2).onReminderSaved(reminderSuccess.source.contact, reminderSuccess.payload);
                            return;
                        } else if (result instanceof LoadFailure) {
                            LoadFailure reminderError = (LoadFailure) result;
                            String str = reminderError.message;
                            Exception exc = reminderError.error;
                            String string;
                            // An exception gives the label network, and an empty message gives
                            // unknown. Any other message is trimmed, lowercased in Locale.US, cut
                            // to 48 characters, and has spaces turned to underscores before it
                            // goes to MethodToInvoke.concat with the server prefix; for example, "
                            // Rate Limit " gives rate_limit.
                            if (exc != null) {
                                string = "network";
                            } else if (TextUtils.isEmpty(str)) {
                                string = "unknown";
                            } else {
                                String lowerCase = str.trim().toLowerCase(Locale.US);
                                string = MethodToInvoke.concat("server:",
                                        (lowerCase.length() > 48 ? lowerCase.substring(0, 48) : lowerCase).replace(' ', '_'));
                            }
                            presenter2.F("reminder_submit_failure", string);
                            ChatMessage source = reminderError.source.contact;
                            ((ReminderView) trackable2).onReminderFailed(source, str, exc);
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
