// Stand-in for ExoPlayer's Util (ExoPlayer is not served), as named by R8: a SDK_INT.
package p3;

public final class q_2 {
    public static final int a = android.os.Build.VERSION.SDK_INT;

    /** closeQuietly */
    public static void f(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (java.io.IOException ignored) {
        }
    }

    /**
     * binarySearchCeil: the index of the first element above value (at or above it when
     * inclusive), array.length when there is none.
     */
    public static int b(long[] array, long value, boolean inclusive) {
        int index = java.util.Arrays.binarySearch(array, value);
        if (index < 0) {
            return ~index;
        }
        do {
            index++;
        } while (index < array.length && array[index] == value);
        return inclusive ? index - 1 : index;
    }
}
