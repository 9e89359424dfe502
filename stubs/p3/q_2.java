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
}
