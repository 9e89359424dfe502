/*
 * Scrolls Chat's message list to a position, with the method chosen by mode. A non-zero mode
 * scrolls only if the position is still the adapter's last index, so a request made stale by newer
 * messages is dropped. Mode 0 scrolls at once when it can. Otherwise it registers a
 * ChatScrollListener and posts an h9_2 task 250 ms later, and the listener and task share one flag
 * array.
 */
package app.callbacks4;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.h9_2;
import com.pelrenor.app.views.Chat;
import app.ui.ChatMessageAdapter;

public final class ChatScrollRunnable implements Runnable {
    public final int mode;

    public final int position;

    public final Chat chat;

    public ChatScrollRunnable(Chat chat, int position, int mode) {
        super();
        this.mode = mode;
        this.chat = chat;
        this.position = position;
    }

    public void run() {
        int mode = this.mode;
        if(mode != 0) {
            Chat context = this.chat;
            ChatMessageAdapter adapter = context.messageAdapter;
            if (adapter == null) return;
            // Example: with 5 messages lastPos is 4, so position 4 scrolls and position 3 does
            // nothing.
            int lastPos = adapter.messages.size() - 1;
            int chatLastPos = this.position;
            if (chatLastPos == lastPos) {
                context.messageList.scrollToPosition(chatLastPos);
            }
        }
        else {
            Chat chatTemp = this.chat;
            RecyclerView recyclerView = chatTemp.messageList;

            if(recyclerView != null) {
                if (chatTemp.messageAdapter != null) {
                    int position2 = this.position;
                    // Negative positions are ignored entirely.
                    if (position2 >= 0) {
                        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

                        if(lm instanceof LinearLayoutManager) {
                            LinearLayoutManager llm = (LinearLayoutManager) lm;
                            // Scrolls at once when position2 is not beyond llm.findLastVisibleItemPosition(); otherwise it
                            // waits.
                            int last = llm.findLastVisibleItemPosition();
                            if (last >= position2) {
                                recyclerView.scrollToPosition(position2);
                            }
                            else {
                                // Wait for the target to be laid out before scrolling to it.
                                boolean[] loaddedFlag = new boolean[]{false};
                                ChatScrollListener listener = new ChatScrollListener(chatTemp, loaddedFlag, llm, position2);
                                recyclerView.addOnScrollListener(listener);

                                recyclerView.postDelayed(new h9_2(chatTemp, loaddedFlag, listener, llm, position2, 3), 250);
                            }
                        }
                        else {
                            // Other layout managers cannot report the last visible item, so the
                            // scroll is issued directly.
                            recyclerView.scrollToPosition(position2);
                        }
                    }
                }
            }

        }
    }
}
