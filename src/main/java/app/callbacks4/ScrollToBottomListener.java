/*
 * Waits for the new-message list to show a target position, then calls the host's
 * onScrollTargetReached once. The one-element array is a flag shared by reference with its
 * creator. Once either callback sets it, neither fires again, and the listener detaches itself at
 * the same moment.
 */
package app.callbacks4;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.feature_sms.NewMessageNew;

/** Notifies the screen once, when scrolling reaches the target position. */
public final class ScrollToBottomListener extends RecyclerView.OnScrollListener {
    public final NewMessageNew host;
    /**
     * Index 0 is the flag; setting it here is visible to every holder of the same array.
     */
    public final boolean[] scrolled;
    public final LinearLayoutManager manager;
    public final int targetPosition;

    public ScrollToBottomListener(NewMessageNew host, boolean[] scrolled, LinearLayoutManager manager, int targetPosition) {
        this.host = host; this.scrolled = scrolled; this.manager = manager; this.targetPosition = targetPosition;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // This path catches reaching the target when scrolling stops.
        if (!scrolled[0] && newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastVisibleItemPosition() >= targetPosition) {
            scrolled[0] = true;
            recyclerView.removeOnScrollListener(this);
            boolean debug = NewMessageNew.isShowing;
            host.onScrollTargetReached(targetPosition);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Checks while scrolling is in motion; e.g. target 30 fires on the first frame where the
        // last visible item is 30 or later.
        if (!scrolled[0] && manager.findLastVisibleItemPosition() >= targetPosition) {
            scrolled[0] = true;
            recyclerView.removeOnScrollListener(this);
            boolean debug = NewMessageNew.isShowing;
            host.onScrollTargetReached(targetPosition);
        }
    }
}
