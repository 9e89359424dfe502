package com.pelrenor.app.views;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Scrolls the conversation to its end when the soft keyboard opens over it. */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Chat chat;
    public final View root;
    public boolean keyboardShown;

    public KeyboardLayoutListener(Chat chat, View root) {
        this.chat = chat;
        this.root = root;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight();
        // More than a quarter of the screen covered counts as the keyboard being open.
        boolean shown = height > 0 && height - visible.bottom > height / 4;
        if (shown && !keyboardShown && chat.messageAdapter != null) {
            chat.scrollToBottom(false);
        }
        keyboardShown = shown;
    }
}
