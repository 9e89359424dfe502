package app.collections;

import java.util.List;

/** Loop helpers for copying lists. */
public final class ListHelper {
    private ListHelper() {
    }

    /** Adds value to target and returns the next index (index + step). */
    public static int addAndAdvance(int index, int step, Object item, Object value, List target) {
        target.add(value);
        return index + step;
    }
}
