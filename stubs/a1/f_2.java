// Stand-in for CameraX's SurfaceRequest.Result (R8 name a1.f_2; CameraX is not served): a result
// code (0 used, 1 not used) for a surface.
package a1;

import android.view.Surface;

public class f_2 {
    public final int a;
    public final Surface b;

    public f_2(int resultCode, Surface surface) {
        this.a = resultCode;
        this.b = surface;
    }
}
