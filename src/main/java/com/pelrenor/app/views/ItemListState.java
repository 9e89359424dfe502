/*
 * Holds an index, an enabled flag and its own ArrayList copy of the given items; a null list
 * throws NullPointerException.
 */
package com.pelrenor.app.views;

import java.util.ArrayList;
import java.util.List;

public final class ItemListState {
    public final int index;
    public final ArrayList items;
    public final boolean enabled;
    public ItemListState(int index, List<?> items, boolean enabled) {
        this.index = index;
        this.items = new ArrayList(items);
        this.enabled = enabled;
    }
}
