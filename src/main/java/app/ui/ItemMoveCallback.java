package app.ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.models.UserInfo;

import java.util.Collections;

/**
 * Drag-and-drop callback for the call-forwarding list.
 * Only reorders items when the forwarding mode is "sequentially".
 */
public final class ItemMoveCallback extends ItemTouchHelper.Callback {

    /** The adapter whose list is updated when items are dragged. */
    public final CallListAdapter adapter;

    /**
     * Creates an ItemMoveCallback.
     *
     * @param adapter the CallListAdapter to notify of move events
     */
    public ItemMoveCallback(CallListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns a constant set of packed movement flags (0x030303).
     *
     * @param source the viewholder being acted upon
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder source) {
        return 197379;
    }

    /**
     * Swaps the dragged item with the target item in the adapter's data list and notifies
     * the adapter, but only if the call-forwarding mode is "sequentially".
     *
     * @param source  the viewholder being dragged
     * @param target  the viewholder being moved to
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Moves are ignored unless the forwarding mode is "sequentially", but the flags from getMovementFlags are
        // constant, so dragging is still offered in other modes.
        if (UserInfo.getCallForwardingMode().equals("sequentially")) {
            int rawFromPos = source.getBindingAdapterPosition();
            int rawToPos = target.getBindingAdapterPosition();
            // Swapping adjacent positions step by step while dragging keeps the list in the same
            // order as the rows on screen.
            Collections.swap(adapter.items, rawFromPos, rawToPos);
            adapter.notifyItemMoved(rawFromPos, rawToPos);
            return true;
        }
        return false;
    }

    /**
     * Does nothing.
     *
     * @param source the viewholder being acted upon
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder source, int direction) {
    }
}
