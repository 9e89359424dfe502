// Stand-in for the ArraySet iterator as R8-renamed inside AppCompat 1.6 (not in the served AppCompat 1.3.1): iterates a snapshot of the set.
package collection;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompactSetIterator implements Iterator<Object> {
    private final Iterator<Object> delegate;

    public CompactSetIterator(CompactSet set) {
        synchronized (set) {
            this.delegate = new ArrayList<>(set.items).iterator();
        }
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return delegate.next();
    }
}
