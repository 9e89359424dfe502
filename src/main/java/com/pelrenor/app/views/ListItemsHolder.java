/*
 * Holds a code, a label, an enabled flag and its own copy of an item list.
 */
package com.pelrenor.app.views;

import java.util.ArrayList;
import java.util.List;

public final class ListItemsHolder {

    public final ArrayList items;
    public final String label;
    public final int code;
    public final boolean enabled;

    public ListItemsHolder(int code, List items, String label, boolean enabled) {
        this.code = code;
        // The list is copied, so later changes to the caller's list do not show here. A null list
        // throws.
        this.items = new ArrayList<>(items);
        this.label = label;
        this.enabled = enabled;
    }
}
