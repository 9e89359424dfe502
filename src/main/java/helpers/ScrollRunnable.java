package helpers;

import com.pelrenor.app.views.Chat;

/** Scrolls the chat to its last message (kind 5); smooth scrolls instead of jumping. */
public final class ScrollRunnable implements Runnable {
    public final Chat chat;
    public final boolean smooth;
    public final int kind;

    public ScrollRunnable(Chat chat, boolean smooth, int kind) {
        this.chat = chat;
        this.smooth = smooth;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (chat.messageList == null || chat.messageAdapter == null) {
            return;
        }
        int last = chat.messageAdapter.getItemCount() - 1;
        if (last < 0) {
            return;
        }
        if (smooth) {
            chat.messageList.smoothScrollToPosition(last);
        } else {
            chat.messageList.scrollToPosition(last);
        }
    }
}
