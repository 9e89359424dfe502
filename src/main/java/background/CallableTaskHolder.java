package background;

import android.os.Handler;
import android.os.Looper;

/** Runs callables off the main thread and hands their results to the main thread through handler. */
public final class CallableTaskHolder {
    public final Object handler;

    public CallableTaskHolder() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    public CallableTaskHolder(Handler handler) {
        this.handler = handler;
    }
}
