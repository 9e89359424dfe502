package com.facebook.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelrenor.app.feature_welcome.Welcome;
import com.pelrenor.app.feature_welcome.WelcomeNew;
import com.pelrenor.app.views.EnterEmailSignIn;


/**
 * The app's broadcast receivers, one per kind; owner is the screen that registered it
 * (each kind is added with the screen that uses it).
 */
public final class d_2 extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public d_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 7: {
                // The verification-code inbox, registered while it is resumed: once a chat-page
                // refresh has stored the inbox, its numbers and their codes are read again.
                com.pelrenor.app.views.VerificationCodeInboxActivity codes = (com.pelrenor.app.views.VerificationCodeInboxActivity) owner;
                com.pelrenor.app.network.ServerSideApi.fetchVerificationCodeNumbers(codes,
                        new com.pelrenor.app.views.ApiResponseHandler(codes.viewModel, 2));
                return;
            }
            case 11: {
                // The chat page, registered while it is started: texts were stored, so the open
                // thread reads its stored messages again into a fresh item, which InboxRefreshTask
                // reads back to the oldest text the page lists and only then puts on the page in
                // place of the old one (a pull's read of the old one landing later runs again on
                // it; other refreshes of the old one are dropped). Until then the page keeps its
                // item, so a text sent meanwhile goes to it, and is carried over if the read missed
                // it. Before initViews has built the list, its own read is still to come.
                com.pelrenor.app.views.Chat chat = (com.pelrenor.app.views.Chat) owner;
                if (chat.messageAdapter != null && chat.inboxItem != null) {
                    tasks.InboxRefreshTask reload = new tasks.InboxRefreshTask(new com.pelrenor.app.models.InboxItem(chat.inboxItem.otherNumber), chat, true);
                    new com.ironsource.mediationsdk.C_2(8).b(new helpers.TaskExecutor(11), reload, reload.onComplete);
                }
                return;
            }
            case 14: {
                Welcome welcome = (Welcome) owner;
                if ("ACTION_GO_TO_ENTER_EMAIL_SIGN_IN".equals(intent.getAction())) {
                    welcome.startActivity(new Intent(welcome, EnterEmailSignIn.class));
                } else {
                    welcome.goToNextPage();
                }
                return;
            }
            case 15: {
                WelcomeNew welcomeNew = (WelcomeNew) owner;
                if ("ACTION_GO_TO_ENTER_EMAIL_SIGN_IN".equals(intent.getAction())) {
                    welcomeNew.startActivity(new Intent(welcomeNew, EnterEmailSignIn.class));
                } else {
                    // The campaign type is stored now, so the first page is the campaign's page.
                    welcomeNew.goToNextPageIfNeeded();
                }
                return;
            }
            case 19: {
                // The inbox tab, registered while it is resumed: a chat-page refresh reloads the
                // inbox, a decision about returning free ads redraws its banner. The VPN notices
                // have no inbox view of their own.
                com.pelrenor.app.tabs.InboxTabNew inbox = (com.pelrenor.app.tabs.InboxTabNew) owner;
                String action = intent.getAction();
                if ("ACTION_REFRESH_CHAT_PAGE".equals(action)) {
                    inbox.reload();
                } else if ("ACTION_RETURNING_FREE_ADS_DECIDED".equals(action)) {
                    inbox.updateBanner();
                }
                return;
            }
            default:
                return;
        }
    }
}
