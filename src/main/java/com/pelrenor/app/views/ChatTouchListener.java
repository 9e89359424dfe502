package com.pelrenor.app.views;

import android.view.MotionEvent;
import android.view.View;

/** Touching the chat input (kind 2) closes the attachment panel if it is open. */
public final class ChatTouchListener implements View.OnTouchListener {
    public final Chat chat;
    public final int kind;

    public ChatTouchListener(Chat chat, int kind) {
        this.chat = chat;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && chat.panelOpen) {
            chat.hidePanel();
            chat.panelOpen = false;
        }
        // The touch still goes on to the field (focus, cursor).
        return false;
    }
}
