// Stand-in for a CameraX surface provider implementation (R8 name np.d_2; CameraX is not served).
package np;

import app.dispatch.p0_2;
import app.dispatch.z0_2;

public class d_2 implements p0_2 {
    /** onSurfaceRequested; no camera surface is provided here. */
    public void Q(z0_2 request) {
    }
}
