// Stand-in for androidx.collection.ArraySet as R8-renamed inside AppCompat 1.6 (not in the served AppCompat 1.3.1): a small insertion-ordered set.
package collection;

import java.util.ArrayList;

public final class CompactSet {
    public final ArrayList<Object> items = new ArrayList<>();

    public synchronized boolean add(Object item) {
        if (items.contains(item)) {
            return false;
        }
        return items.add(item);
    }
}
