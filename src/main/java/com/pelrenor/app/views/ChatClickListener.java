package com.pelrenor.app.views;

import android.view.View;

/**
 * Click listener of the chat screen by Chat's own numbers. 0 (check-in banner), 1 (points banner),
 * 4 (refresh) and 5 (block) are app.callbacks4.ChatClickListener's cases of the same number;
 * 2 and 3 turn notifications on and off, and 6 (the options list entry) flips them.
 */
public final class ChatClickListener implements View.OnClickListener {
    public final Chat chat;
    public final int action;

    public ChatClickListener(Chat chat, int action) {
        this.chat = chat;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 2:
                chat.toggleNotifications("yes");
                break;
            case 3:
                chat.toggleNotifications("no");
                break;
            case 6:
                chat.toggleNotifications(chat.contact.notificationsEnabled ? "no" : "yes");
                break;
            default:
                new app.callbacks4.ChatClickListener(chat, action).onClick(v);
                break;
        }
    }
}
