/*
 * Applies a paging result to Chat when a load finishes. It first clears the busy flag for that
 * load: isReading for a non-zero mode, isLoading for mode 0. Then, unless the activity is
 * finishing or destroyed, it stores the older-message cursor and hasMore from a successful
 * response and reloads messages.
 */
package app.callbacks4;

import com.pelrenor.app.views.Chat;
import com.pelrenor.app.network.SyncCursor;

public final class ChatLoadRunnable implements Runnable {
    public final int mode;

    public final SyncCursor response;

    public final Chat chat;

    public ChatLoadRunnable(Chat chat, SyncCursor response, int mode) {
        super();
        this.mode = mode;
        this.chat = chat;
        this.response = response;
    }

    public void run() {
        int mode = this.mode;

        Chat chat = this.chat;
        if(mode != 0) {
            chat.isReading = false;
            if (!chat.isFinishing() && !chat.isDestroyed()) {
                SyncCursor resp = this.response;
                // A null or failed response keeps the previous olderCursor and hasMoreOlder, but
                // messages are still reloaded.
                if (resp != null && resp.success) {
                    chat.olderCursor = resp.cursor;
                    chat.hasMoreOlder = resp.hasMore;
                }
                // If a load is already running, a second loadMessages call is not started.
                // pendingReload is set instead.
                if (!chat.isLoading) {
                    chat.loadMessages(true);
                } else {
                    chat.pendingReload = true;
                }
            }
        }
        else {
            chat.isLoading = false;
            if (!chat.isFinishing() && !chat.isDestroyed()) {
                SyncCursor resp = this.response;
                if (resp != null && resp.success) {
                    chat.olderCursor = resp.cursor;
                    chat.hasMoreOlder = resp.hasMore;
                }

                // Ending a load reloads with false, whereas ending a read reloads with true.
                chat.loadMessages(false);
            }
        }
    }
}
