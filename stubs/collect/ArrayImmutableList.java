// Stand-in for Guava's RegularImmutableList (R8-renamed, in the unserved ExoPlayer RTSP code): an array-backed read-only list.
package collect;

import java.util.ArrayList;
import java.util.List;

public class ArrayImmutableList<E> extends ImmutableList<E> {
    @SuppressWarnings("rawtypes")
    public static final ArrayImmutableList EMPTY = new ArrayImmutableList<Object>(new ArrayList<Object>());

    private final Object[] items;

    public ArrayImmutableList(List<? extends E> items) { this.items = items.toArray(); }

    @SuppressWarnings("unchecked")
    @Override public E get(int index) {
        if (index < 0 || index >= items.length) throw new IndexOutOfBoundsException("index " + index);
        return (E) items[index];
    }

    @Override public int size() { return items.length; }
}
