/*
 * Dispatches taps on Chat controls by the action code fixed at construction. Depending on the
 * code, a tap opens check-in, dialing or multi-select, records a banner dismissal, asks for the
 * contacts permission, refreshes, shows the block-number dialog or unblocks. Codes 0 to 2 first
 * call AppUtils.disableForSecond on the tapped view.
 */
package app.callbacks4;

import android.view.View;

import app.callbacks.Navigator;
import app.callbacks.AnalyticsEvent;
import app.callbacks.ContactUtils;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;
import app.delegate2.DelegateHolder;

import com.pelrenor.app.R;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.models.InboxItem;

public final class ChatClickListener implements View.OnClickListener {
    public final int action;

    public final Chat chat;

    public ChatClickListener(Chat chat, int action) {
        super();
        this.action = action;
        this.chat = chat;
    }

    public void onClick(View v) {
        Chat chat = this.chat;

        switch(action) {
            case 0:
                AppUtils.disableForSecond(v);

                AnalyticsLogger.getInstance().logEventWithLabel(chat.getScreen(), AnalyticsEvent.userAction, "chat_check_in_banner_tap");

                Navigator.openCheckIn(chat, "chat_banner");
                break;
            case 1:
                AppUtils.disableForSecond(v);

                AnalyticsLogger.getInstance().logEventWithLabel(chat.getScreen(), AnalyticsEvent.userAction, "chat_check_in_banner_dismiss");

                // The dismissal time is stored in epoch milliseconds before the banner is hidden.
                AppleAuthManager.getPrefsInstance().putLong2("points_reminder_banner_dismissed_at", System.currentTimeMillis());

                chat.hideStreakBanner();
                break;
            case 2:
                AppUtils.disableForSecond(v);

                InboxItem conversation = chat.inboxItem;
                // Dialing needs the open conversation's other number. With no inboxItem the tap
                // only disables the view.
                if(conversation != null) {
                    Navigator.dialNumber(conversation.otherNumber, chat, null, chat.getScreen());
                }
                break;
            case 3:
                // ChatActionRunnable kind 17 is passed as the follow-up for the permission
                // request.
                ContactUtils.requestPermission(chat, "android.permission.READ_CONTACTS", new DelegateHolder(chat), new ChatActionRunnable(chat, 17));
                break;
            case 4:
                chat.onRefresh();
                break;
            case 5:
                Chat context = chat;
                // The confirm button runs ChatActionRunnable kind 21. The negative button gets
                // null.
                AppDialogs.showTwoButtonDialog(context, context.getResources().getString(R.string.chat_block_number_window_title), com.pelrenor.app.views.Chat.blockNumberMessage, context.getResources().getString(R.string.chat_block_number_window_confirm), context.getResources().getString(com.tapjoy.sdk.R.string.no), new ChatActionRunnable(context, 21), null);
                break;
            case 6:
                chat.toggleBlock("no");
                break;
            // Every code not matched above, including negative ones and any above 6, opens
            // multi-select.
            default:
                Navigator.openMultiSelect(chat);
        }
    }
}
