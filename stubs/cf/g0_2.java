// Stand-in for ExoPlayer's Util (R8 name cf.g0_2; ExoPlayer is not served): the platform API level.
package cf;

public final class g0_2 {
    public static final int a = android.os.Build.VERSION.SDK_INT;

    private g0_2() {
    }
}
