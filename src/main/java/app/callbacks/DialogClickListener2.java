/*
 * Handles button taps on dialogs shown from the Chat screen. Kind 0 logs the tap and opens the
 * rewards destination; kind 1 and every other kind log which dismiss button was pressed and close
 * the dialog.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.pelrenor.app.views.Chat;
import com.pelrenor.app.views.TrackableActivity;

public final class DialogClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Chat chat;
    public final Dialog dialog;

    public DialogClickListener2(Chat chat, Dialog dialog, int kind) {
        this.kind = kind;
        this.chat = chat;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Dialog dialog = this.dialog;
        Chat chat = this.chat;
        switch (kind) {
            case 0:
                // Does nothing when the Chat activity can no longer be used, which leaves the
                // dialog open.
                if (!AppUtils.isActivityInvalid(chat)) {
                    // Disabling the view for a moment keeps a double tap from opening the
                    // destination twice.
                    AppUtils.disableForSecond(view);
                    AnalyticsLogger.getInstance().logEventWithLabel(new AnalyticsComponent("Chat"), AnalyticsEvent.userAction, "chat_streak_view_rewards");
                    // The dialog is dismissed before leaving Chat.
                    dialog.dismiss();
                    Navigator.openSolneTo(chat);
                    return;
                }
                return;
            case 1:
                String str = Chat.phoneNumber;
                TrackableActivity.analytics.logEventWithLabel(chat.getScreen(), AnalyticsEvent.userAction, "dialog_insufficient_balance_close");
                dialog.dismiss();
                return;
            // Any kind other than 0 or 1 is treated as the maybe-later button.
            default:
                String str2 = Chat.phoneNumber;
                TrackableActivity.analytics.logEventWithLabel(chat.getScreen(), AnalyticsEvent.userAction, "dialog_insufficient_balance_maybe_later");
                dialog.dismiss();
                return;
        }
    }
}
