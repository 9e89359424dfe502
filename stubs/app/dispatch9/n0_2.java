// Stand-in for CameraX's SynchronizedCaptureSessionBaseImpl (R8 name app.dispatch9.n0_2; the camera
// library is not served): a capture session that never opens.
package app.dispatch9;

import android.os.Handler;

public class n0_2 {
    public final ti.c_2 a;
    public final d1.h_2 b;
    public final d1.c_2 c;
    public final Handler d;

    public n0_2(ti.c_2 repository, d1.h_2 executor, d1.c_2 scheduler, Handler handler) {
        this.a = repository;
        this.b = executor;
        this.c = scheduler;
        this.d = handler;
    }

    /** onClosed: nothing is open, so nothing to release. */
    public void n() {
    }
}
