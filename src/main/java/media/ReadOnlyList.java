package media;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A list that cannot be changed after it is built. */
public class ReadOnlyList extends AbstractList<Object> {
    public static final ReadOnlyList EMPTY = new ReadOnlyList(new ArrayList<>());

    private final List<Object> items;

    protected ReadOnlyList(List<Object> items) {
        this.items = items;
    }

    /** A read-only copy of the items, in order. */
    public static ReadOnlyList copyFrom(Collection<?> items) {
        return items.isEmpty() ? EMPTY : new ReadOnlyList(new ArrayList<>(items));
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
