package e7;

import java.util.ArrayList;

/**
 * A list of items with a starting capacity.
 */
public final class ItemBuffer extends ArrayList<Object> {
    public ItemBuffer(int capacity) {
        super(capacity);
    }
}
