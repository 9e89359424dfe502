// Stand-in for CameraX's CameraX instance holder (R8 name a1.r_2; CameraX is not served): m the
// lock, n the shared instance, q its shutdown future.
package a1;

public class r_2 {
    public static final Object m = new Object();
    public static r_2 n;
    public static Object q;
}
