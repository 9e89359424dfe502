// Stand-in for ExoPlayer's Assertions/Log helpers (ExoPlayer is not served), as named by R8.
package p3;

public final class b {
    /** checkArgument */
    public static void d(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** checkState */
    public static void h(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** Log.w */
    public static void t(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
