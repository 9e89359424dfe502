package collections;

import java.util.Collections;

/** Shared list values. */
public final class ListConstants {
    /** The empty read-only list. */
    public static final ImmutableList EMPTY = ImmutableList.copyOf(Collections.emptyList());

    private ListConstants() {
    }
}
