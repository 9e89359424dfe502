package com.pelrenor.app.views;

import listeners.ActionListener;

/** Answer of an information dialog of the chat screen (kind 3): closing it forgets the dialog. */
public final class ChatDialogListener implements ActionListener {
    public final Chat chat;
    public final int kind;

    public ChatDialogListener(Chat chat, int kind) {
        this.chat = chat;
        this.kind = kind;
    }

    @Override
    public void onAction(String action) {
        chat.dialog = null;
    }
}
