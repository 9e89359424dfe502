/*
 * Array helper: contains reports whether a string equals any element of an array.
 */
package app.util;

public abstract class ArrayUtils {

    public static final Object[] EMPTY_ARGS = new Object[0];

    public static boolean contains(final String value, final Object[] array) {
        int index = -1;
        // A null array gives false. For a non-empty array, value must not be null, and null
        // elements never match. For example, "a" against {"b", "a"} stops at index 1 and gives
        // true.
        if (array != null) {
            int i = 0;
            while (true) {
                if (i >= array.length) {
                    break;
                } else if (value.equals(array[i])) {
                    index = i;
                    break;
                } else {
                    i++;
                }
            }
        }
        return index != -1;
    }
}
