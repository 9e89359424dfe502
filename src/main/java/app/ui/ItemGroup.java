package app.ui;

import util.MethodToInvoke;

import java.util.ArrayList;

/**
 * Model holding a group of items together with a title.
 */
public final class ItemGroup {

    /** The title for this group. */
    public final String title;

    /** The child items that belong to this group. */
    public final ArrayList items;

    /**
     * Creates an ItemGroup.
     *
     * @param title the group's title
     * @param items the list of items belonging to this group
     */
    public ItemGroup(String title, ArrayList items) {
        this.title = title;
        this.items = items;
    }

    /**
     * Returns the number of rows this group contributes: one header row plus
     * either one row or one row per child item, depending on the state.
     *
     * @return the total row count for this group
     * @throws IllegalStateException if the state is not recognised
     */
    public int getRowCount() {
        int count;
        switch (MethodToInvoke.ordinal(2)) {
            case 0:
            case 2:
            case 3:
                count = 1;
                break;
            case 1:
                // In state 1 every child item gets its own row; every other state known here
                // counts as one row.
                count = items.size();
                break;
            default:
                throw new IllegalStateException("Invalid state");
        }
        // One extra row for the group header. For example, four items in state 1 give 5 rows, and
        // any other known state gives 2.
        return count + 1;
    }
}
