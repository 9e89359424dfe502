package app.camera;

import android.os.Handler;
import android.os.Looper;

/** Posts work to one thread's looper (ExoPlayer's HandlerWrapper). */
public final class HandlerWrapper {
    public final Handler a;

    public HandlerWrapper(Looper looper) {
        this.a = new Handler(looper);
    }

    /** c post: false when the looper has quit. */
    public boolean c(Runnable runnable) {
        return a.post(runnable);
    }
}
