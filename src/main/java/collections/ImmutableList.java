package collections;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** A list that cannot be changed after it is built. */
public class ImmutableList extends AbstractList<Object> {
    /** The iterator over the empty list. */
    public static final IndexedIterator defaultIterator = new IndexedIterator(Collections.emptyList(), 0);

    private final List<Object> items;

    protected ImmutableList(List<Object> items) {
        this.items = items;
    }

    /** A read-only copy of the items, in order. */
    public static ImmutableList copyOf(Collection<?> items) {
        return new ImmutableList(Collections.unmodifiableList(new ArrayList<>(items)));
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
