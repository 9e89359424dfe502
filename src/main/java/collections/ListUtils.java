package collections;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/** List helpers. */
public final class ListUtils {
    private ListUtils() {}

    /** Puts the one (non-null) element into the empty list and returns it read-only. */
    public static List<Object> singleItemList(Object checked, List<Object> list, Object element, List<Object> unused) {
        Objects.requireNonNull(checked);
        list.add(element);
        return Collections.unmodifiableList(list);
    }

    /** The element offset places from the end (1 = the last), or null when there is none. */
    public static Object getFromEnd(int offset, List<?> list) {
        int index = list.size() - offset;
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** The element at index, or null when the list is shorter. */
    public static Object elementAt(List<?> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** Moves the iterator's next element into the list. */
    public static void addNext(Iterator<?> iterator, List<Object> out) {
        out.add(iterator.next());
    }
}
