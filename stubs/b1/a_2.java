// Stand-in for CameraX's CameraThreadConfig (R8 name b1.a_2; CameraX is not served).
package b1;

import android.os.Handler;

import java.util.concurrent.Executor;

public class a_2 {
    /** Camera executor. */
    public Executor a;
    /** Scheduling handler. */
    public Handler b;
}
