package app.camera;

import android.os.Handler;
import android.os.Looper;

/** Posts work to one thread's looper (ExoPlayer's HandlerWrapper, kept under its R8 name). */
public final class c0_2 {
    public final Handler a;

    public c0_2(Looper looper) {
        this.a = new Handler(looper);
    }

    /** c post: false when the looper has quit. */
    public boolean c(Runnable runnable) {
        return a.post(runnable);
    }
}
