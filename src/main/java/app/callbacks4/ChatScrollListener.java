/*
 * Waits for the chat's message list to show a target position, then calls the chat's
 * onScrollTargetReached once. The one-element array is a flag shared by reference with the code
 * that created it. Once either callback sets it, neither callback fires again, and the listener
 * removes itself from the RecyclerView at the same moment.
 */
package app.callbacks4;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.views.Chat;

/** Notifies the chat once, when scrolling reaches the target position. */
public final class ChatScrollListener extends RecyclerView.OnScrollListener {
    public final Chat chat;
    /**
     * Index 0 is the flag; setting it here is visible to every holder of the same array.
     */
    public final boolean[] scrolled;
    public final LinearLayoutManager manager;
    public final int targetPosition;

    public ChatScrollListener(Chat chat, boolean[] scrolled, LinearLayoutManager manager, int targetPosition) {
        this.chat = chat; this.scrolled = scrolled; this.manager = manager; this.targetPosition = targetPosition;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // This path catches reaching the target when scrolling stops.
        if (!scrolled[0] && newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastVisibleItemPosition() >= targetPosition) {
            scrolled[0] = true;
            recyclerView.removeOnScrollListener(this);
            String parseDialNumber = Chat.phoneNumber;
            chat.onScrollTargetReached(targetPosition);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Checks while scrolling is still in motion; e.g. target 20 fires on the first frame where
        // the last visible item is 20 or later.
        if (!scrolled[0] && manager.findLastVisibleItemPosition() >= targetPosition) {
            scrolled[0] = true;
            recyclerView.removeOnScrollListener(this);
            String parseDialNumber = Chat.phoneNumber;
            chat.onScrollTargetReached(targetPosition);
        }
    }
}
