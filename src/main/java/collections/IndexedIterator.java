package collections;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** A read-only iterator over a list by position. */
public class IndexedIterator implements Iterator<Object> {
    private final List<?> items;
    private int position;

    public IndexedIterator(List<?> items, int position) {
        this.items = items;
        this.position = position;
    }

    @Override
    public boolean hasNext() {
        return position < items.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return items.get(position++);
    }
}
