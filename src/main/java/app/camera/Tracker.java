package app.camera;

import android.util.Log;

import java.util.Arrays;

/**
 * Small static helpers of the media code: argument checks, sorted-array search, logging, and the
 * shared flag saying whether the server time offset has been resolved (read under {@link #lock}).
 */
public final class Tracker {
    public static final Object lock = new Object();
    /** True once the server time offset is known. */
    public static boolean ready;

    private Tracker() {
    }

    /** Values recorded by key, the last one per key kept. */
    public static final java.util.Map<String, String> stored = new java.util.HashMap<>();

    public static void store(String key, String value) {
        synchronized (lock) {
            stored.put(key, value);
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** Each bundle of bundles rebuilt with creator, in order. */
    public static collect.ItemList toList(bundles.BundleParser creator, java.util.List<?> bundles) {
        collect.ArrayItemList list = new collect.ArrayItemList();
        for (Object bundle : bundles) {
            list.add(creator.fromBundle((android.os.Bundle) bundle));
        }
        return list;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Index of the first element greater than value (or, when inclusive, of the last element equal
     * to value if there is one). May be array.length when no element qualifies.
     */
    public static int binarySearchCeil(long[] array, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            return ~index;
        }
        do {
            index++;
        } while (index < array.length && array[index] == value);
        return inclusive ? index - 1 : index;
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** Each bundle of bundles rebuilt with parser, in order, as a read-only list. */
    public static java.util.List<Object> fromBundleList(java.util.function.Function<android.os.Bundle, Object> parser, java.util.List<?> bundles) {
        java.util.ArrayList<Object> items = new java.util.ArrayList<>();
        for (Object bundle : bundles) {
            items.add(parser.apply((android.os.Bundle) bundle));
        }
        return java.util.Collections.unmodifiableList(items);
    }
}
