package inboxlist;

import androidx.recyclerview.widget.DiffUtil;

import app.ui.NamedList;

import java.util.List;

/**
 * Compares two builds of the inbox rows (NamedList: a key such as "MESSAGE:<number>" and the values
 * shown). A row is the same item when its key is the same, and unchanged when its values are equal
 * too. kind names the list it diffs (5: the inbox rows).
 */
public final class InboxDiffCallback extends DiffUtil.Callback {
    public final int kind;
    public final List oldItems;
    public final List newItems;

    public InboxDiffCallback(int kind, List oldItems, List newItems) {
        this.kind = kind;
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return ((NamedList) oldItems.get(oldPosition)).name.equals(((NamedList) newItems.get(newPosition)).name);
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return oldItems.get(oldPosition).equals(newItems.get(newPosition));
    }
}
