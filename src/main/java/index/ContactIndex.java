package index;

import androidx.collection.SimpleArrayMap;

/** An index from a key to the set of entry keys listed for it. */
public final class ContactIndex {
    public final SimpleArrayMap map;

    public ContactIndex(SimpleArrayMap map) {
        this.map = map;
    }
}
