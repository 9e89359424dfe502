package com.pelrenor.app.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the chat input (kind 1): the last text typed is kept in Chat.lastMessageText, so a
 * resend after the input was cleared sends it again.
 */
public final class MessageTextWatcher implements TextWatcher {
    public final Chat chat;
    public final int kind;

    public MessageTextWatcher(Chat chat, int kind) {
        this.chat = chat;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.length() > 0) {
            chat.lastMessageText = s.toString();
        }
    }
}
