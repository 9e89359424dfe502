// Stand-in for ExoPlayer's Util (ExoPlayer is not served), as named by R8: a SDK_INT.
package p3;

public final class q_2 {
    public static final int a = android.os.Build.VERSION.SDK_INT;
}
