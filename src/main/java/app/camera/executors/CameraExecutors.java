package app.camera.executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Executors the camera code runs its callbacks on. */
public final class CameraExecutors {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Executor MAIN_EXECUTOR = MAIN::post;

    private CameraExecutors() {
    }

    /** The main-thread executor. */
    public static Executor executor() {
        return MAIN_EXECUTOR;
    }
}
