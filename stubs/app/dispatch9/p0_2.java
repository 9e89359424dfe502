// Stand-in for CameraX's SynchronizedCaptureSessionImpl (R8 name app.dispatch9.p0_2; the camera
// library is not served): a capture session with quirk features that never opens.
package app.dispatch9;

import android.os.Handler;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class p0_2 extends n0_2 {
    public final HashSet e;

    public p0_2(HashSet features, ti.c_2 repository, d1.h_2 executor, d1.c_2 scheduler, Handler handler) {
        super(repository, executor, scheduler, handler);
        this.e = features;
    }

    /** Opens the surfaces: no camera is served, so the future fails at once. */
    public static ListenableFuture<List> r(p0_2 opener, ArrayList surfaces) {
        return (ListenableFuture) new e1.h_2(new IllegalStateException("Camera is not available"), 1);
    }
}
