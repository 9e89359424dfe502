/*
 * Runs a chat action that needs one string, chosen by an integer code. Code 0 opens the text as a
 * URL and code 1 sends it with all three sendText flags false. Code 2 records it for the
 * friend-invite promotion with code 2. Any other value sends it through checkRegionAndSend with
 * false.
 */
package app.callbacks4;

import app.callbacks.Navigator;
import app.friendinvite.FriendInvitePromotion;

import com.pelrenor.app.views.Chat;

public final class ChatTextActionRunnable implements Runnable
{
    public final int action;
    public final Chat chat;
    public final String text;

    public ChatTextActionRunnable(Chat paramMessages, String str, int paramInt) {
        this.action = paramInt;
        this.chat = paramMessages;
        this.text = str;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> {
                String number = Chat.phoneNumber;
                Navigator.openUrl(chat, text);
            }
            case 1 -> {
                String number = Chat.phoneNumber;
                chat.sendText(text, false, false, false);
            }
            case 2 -> {
                String number = Chat.phoneNumber;
                FriendInvitePromotion.recordPromotionAsync(chat, text, 2);
            }
            default -> {
                String number = Chat.phoneNumber;
                chat.checkRegionAndSend(text, false);
            }
        }
    }
}
