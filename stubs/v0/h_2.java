// Stand-in for CameraX's CameraManagerCompat implementation (R8 name v0.h_2; CameraX is not served).
package v0;

public class h_2 {
    /** The platform CameraManager. */
    public Object c;
}
