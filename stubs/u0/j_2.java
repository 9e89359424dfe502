// Stand-in for CameraX's Camera2CameraImpl (R8 name u0.j_2; CameraX is not served): no camera is ever opened here.
package u0;

import android.os.Handler;

import java.util.concurrent.Executor;

public class j_2 {
    public final Object cameraManager;
    public final String cameraId;
    public final l_2 cameraInfo;
    public final Object stateRegistry;
    public final Executor executor;
    public final Handler handler;

    public j_2(v0.r_2 cameraManager, String cameraId, l_2 cameraInfo, b1.i_2 stateRegistry,
            Executor executor, Handler handler) {
        this.cameraManager = cameraManager;
        this.cameraId = cameraId;
        this.cameraInfo = cameraInfo;
        this.stateRegistry = stateRegistry;
        this.executor = executor;
        this.handler = handler;
    }

    /** The camera's info; c() gives its hardware level (2 for legacy). */
    public static class Info {
        public int hardwareLevel;

        public int c() {
            return hardwareLevel;
        }
    }

    /** An observable value: its observers and their wrappers. */
    public static class Observable {
        public final java.util.HashMap<Object, Object> c = new java.util.HashMap<>();
    }

    public final Info h = new Info();
    public final Observable e = new Observable();
}
