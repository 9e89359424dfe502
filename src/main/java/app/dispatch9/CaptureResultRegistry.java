package app.dispatch9;

import android.util.Pair;

import java.util.List;

import app.callbacks2.CallbackBase;

/**
 * A camera's info side: the session capture callbacks added before its control exists wait in
 * pending (callback, executor) and are handed to callback (the control) later.
 */
public final class CaptureResultRegistry {
    public final Object lock = new Object();
    /** The camera control; null until the camera is set up. */
    public Camera2Control callback;
    public List<Pair<CallbackBase, java.util.concurrent.Executor>> pending;

    /** Removes a session capture callback, from pending or, on the control's executor, from the control. */
    public void removeSessionCaptureCallback(CallbackBase captureCallback) {
        synchronized (lock) {
            Camera2Control control = callback;
            if (control == null) {
                if (pending != null) {
                    for (int i = pending.size() - 1; i >= 0; i--) {
                        if (pending.get(i).first == captureCallback) {
                            pending.remove(i);
                        }
                    }
                }
                return;
            }
            control.holder.execute(() -> {
                control.registry.listeners.remove(captureCallback);
                control.registry.executors.remove(captureCallback);
            });
        }
    }
}
