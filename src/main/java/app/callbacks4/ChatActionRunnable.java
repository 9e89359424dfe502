/*
 * Runs one chat-screen action chosen by an integer code fixed at construction, so one Runnable
 * class can serve handlers, dialogs, ad callbacks and UI-thread posts. Each branch does a single
 * job. It may open another screen, resend text through Chat.sendText with a different flag set,
 * call the server, or move or refresh the message list. Some codes chain into others. Code 22
 * shows a rewarded ad with runnables for 24 and 25 as callbacks. Code 24 posts 27, which two
 * seconds later runs the default branch, and 25 posts 26.
 */
package app.callbacks4;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.ads2.AdWaterfallManager;
import app.callbacks.ActivityRefreshCallback;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.Navigator;

import app.callbacks.ResponseHandler2;
import app.friendinvite.FriendInvitePromotion;
import app.ui.ChatMessageAdapter;

import com.pelrenor.app.R;
import com.pelrenor.app.views.Chat;
import app.callbacks.AnalyticsComponent;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.ContactUs;
import com.pelrenor.app.views.RegistrationWeb;
import com.pelrenor.app.views.TrackableActivity;
import com.pelrenor.app.views.UpgradeFreePlanNew;

public final class ChatActionRunnable implements Runnable
{
    /**
     * Selects the branch in run. Any value without its own case, including 28, runs the default
     * balance refresh.
     */
    public final int action;
    public final Chat chat;

    public ChatActionRunnable(Chat paramMessages, int paramInt) {
        this.action = paramInt;
        this.chat = paramMessages;
    }

    @Override
    public final void run() {
        // Every number search this runnable starts, in cases 3 and 7, asks for toll-free numbers
        // in the US.
        MobileNumber.Type phoneCountry = MobileNumber.Type.TOLLFREE;
        switch (action) {
            case 0 -> {
                String number = Chat.phoneNumber;
                chat.getIntent();
                AnalyticsComponent promotionState = FriendInvitePromotion.TAG; // static read: initializes FriendInvitePromotion
                AppConstants.isTestMode.booleanValue();
            }
            // Resends the pending message's payload. Case 1 and case 4 differ only in which of the
            // first two boolean flags is true.
            case 1 -> chat.sendText(chat.pendingMessage.payload, true, false, false);
            case 2 -> {
                String number = Chat.phoneNumber;
                Chat _chatDeleteMessage = chat;
                Navigator.openVerifyEmail(_chatDeleteMessage);
            }
            case 3 -> {
                String number = Chat.phoneNumber;
                ServerSideApi.searchNumbers(chat, "US", phoneCountry);
            }
            case 4 -> chat.sendText(chat.pendingMessage.payload, false, true, false);
            case 5 -> {
                String number = Chat.phoneNumber;
                Chat _chatDeleteMessage = chat;
                Intent _intent = new Intent(_chatDeleteMessage, UpgradeFreePlanNew.class);
                // Opens the upgrade screen with the keep-ads option on; case 26 opens it the same
                // way.
                _intent.putExtra("can_keep_ads", true);
                _chatDeleteMessage.startActivity(_intent);
            }
            case 6 -> {
                String number = Chat.phoneNumber;
                Chat _myChat = chat;
                _myChat.startActivity(new Intent(_myChat, ContactUs.class));
                return;
            }
            case 7 -> {
                String number = Chat.phoneNumber;
                ServerSideApi.searchNumbers(chat, "US", phoneCountry);
            }
            // Cases 8 and 9 both open the web registration with the A2P flag true, while case 10
            // opens the same screen with it false.
            case 8 -> {
                String number = Chat.phoneNumber;
                Chat _myChat = chat;
                Intent _intent = new Intent(_myChat, RegistrationWeb.class);
                _intent.putExtra("isA2pRegistration", true);
                _myChat.startActivity(_intent);
                return;
            }
            case 9 -> {
                String number = Chat.phoneNumber;
                Chat _myChat = chat;
                Intent _intent = new Intent(_myChat, RegistrationWeb.class);
                _intent.putExtra("isA2pRegistration", true);
                _myChat.startActivity(_intent);
                return;
            }
            case 10 -> {
                String number = Chat.phoneNumber;
                Chat _myChat = chat;
                Intent _intent = new Intent(_myChat, RegistrationWeb.class);
                _intent.putExtra("isA2pRegistration", false);
                _myChat.startActivity(_intent);
                return;
            }
            case 11 -> {
                String number = Chat.phoneNumber;
                Chat _myChat = chat;
                Navigator.openVerifySms(_myChat);
                return;
            }
            // Stops the pull-to-refresh spinner.
            case 12 -> chat.refreshLayout.setRefreshing(false);
            case 13 -> {
                ChatMessageAdapter adapter2 = chat.messageAdapter;
                if (adapter2 == null) return;

                long itemId = adapter2.deliveredItemId;
                // -1 means no delivered mark is waiting to be hidden.
                if (itemId == -1) return;

                // Cleared before the lookup, so a repeated post of this action does nothing, and
                // an item no longer in the list is dropped rather than retried.
                adapter2.deliveredItemId = -1;
                int itemPosition = adapter2.findPositionById(itemId);

                if (itemPosition != -1) {
                    // Passing a payload asks RecyclerView for a partial rebind of that one row,
                    // keyed by this string, instead of a full rebind.
                    adapter2.notifyItemChanged(itemPosition, "delivered_successfully_hide");
                }
            }
            case 14 -> {
                String number = Chat.phoneNumber;

                // Empty text means nothing is queued, so no balance request is made.
                if (chat.lastMessageText.isEmpty()) {
                    return;
                }

                String _str = chat.lastMessageText;
                // Clearing the text before the request makes a second run of case 14 return early
                // instead of sending the same text twice. The text itself travels inside the
                // callback.
                chat.lastMessageText = "";
                ServerSideApi.getAccountBalance(chat, new ServerRequestCallback(0, chat, _str), true);
            }
            case 15 -> {
                // Scrolls to the top only once an inbox item is loaded; without one the case does
                // nothing.
                if (chat.inboxItem != null) {
                    chat.messageList.scrollToPosition(0);
                    return;
                }
            }
            case 16 -> {
                if (chat.inboxItem != null) {
                    if (chat.messageList != null) {
                        ChatMessageAdapter adapter2 = chat.messageAdapter;
                        if (adapter2 == null || adapter2.messages.size() == 0) {
                            return;
                        }

                        // For example, 12 messages give lastItem 11.
                        int lastItem = chat.messageAdapter.messages.size() - 1;
                        chat.messageList.scrollToPosition(lastItem);
                        // The follow-up goes onto the list's message queue, so it runs after this
                        // scroll request has been handled.
                        chat.messageList.post(new ChatScrollRunnable(chat, lastItem, 0));
                    }
                }
            }
            case 17 -> {
                String number = Chat.phoneNumber;
                Chat _myChat = chat;
                AppDialogs.showMessageDialog(_myChat, _myChat.getString(R.string.grant_permission_and_add_contact), "", _myChat.getString(R.string.okay_got_it), new ActivityRefreshCallback(_myChat, 2), "output");
            }
            case 18 -> {
                if (chat.messageList != null) {
                    ChatMessageAdapter adapter2 = chat.messageAdapter;
                    if (adapter2 != null) {
                        // An empty adapter gives -1 here, and the check below turns that into a
                        // no-op.
                        int lastItem = adapter2.messages.size() - 1;
                        if (lastItem >= 0) {
                            chat.messageList.scrollToPosition(lastItem);
                            return;
                        }
                    }
                }
            }
            case 19 -> {
                String number = Chat.phoneNumber;
                // Logs a user-action event for the current screen, labelled as the streak intro
                // being dismissed.
                TrackableActivity.analytics.logEventWithLabel(chat.getScreen(), AnalyticsEvent.userAction, "chat_streak_intro_dismiss");
            }
            // Drops Chat's reference to its dialog, so later code sees no open dialog.
            case 20 -> chat.dialog = null;
            case 21 -> {
                String number = Chat.phoneNumber;
                chat.toggleBlock("yes");
            }
            case 22 -> {
                String number = Chat.phoneNumber;
                // The runnable for case 24 goes in as the second argument and the one for case 25
                // as the fourth. Both hop back to the UI thread before acting.
                AdWaterfallManager.getInstance().showRewardedAd(chat, new ChatActionRunnable(chat, 24), null, new ChatActionRunnable(chat, 25));
            }
            case 23 -> chat.sendText(chat.lastMessageText, false, false, false);
            case 24 -> {
                String number = Chat.phoneNumber;
                chat.runOnUiThread(new ChatActionRunnable(chat, 27));
            }
            case 25 -> {
                String number = Chat.phoneNumber;
                chat.runOnUiThread(new ChatActionRunnable(chat, 26));
            }
            case 26 -> {
                String number = Chat.phoneNumber;
                Chat  _chatDeleteMessage = chat;
                Intent _intent = new Intent(_chatDeleteMessage, UpgradeFreePlanNew.class);
                _intent.putExtra("can_keep_ads", true);
                _chatDeleteMessage.startActivity(_intent);
            }
            case 27 -> {
                String number = Chat.phoneNumber;
                // After 2000 ms on the main looper, action 28 reaches the default branch and
                // refreshes the balance.
                new Handler(Looper.getMainLooper()).postDelayed(new ChatActionRunnable(chat, 28), 2000);
            }
            default -> {
                String number = Chat.phoneNumber;
                // The delayed run may arrive after the activity is no longer usable, so it checks
                // before making the request.
                if (AppUtils.isActivityInvalid(chat)) {
                    return;
                }
                ServerSideApi.getAccountBalance(chat, new ResponseHandler2(chat, 1), true);
            }
        }
    }
}
