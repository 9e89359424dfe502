package app.support;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * A camera output surface shared by several users; terminationCompleter completes the
 * termination future once the last user lets it go.
 */
public final class SurfaceHandle {
    public final Object lock = new Object();
    public CallbackToFutureAdapter.Completer<Object> terminationCompleter;
    public int useCount;
    public boolean closed;

    /** One user is done: when none is left after close, termination completes. */
    public void decrementUseCount() {
        CallbackToFutureAdapter.Completer<Object> completer = null;
        synchronized (lock) {
            if (useCount > 0) {
                useCount--;
            }
            if (useCount == 0 && closed) {
                completer = terminationCompleter;
                terminationCompleter = null;
            }
        }
        if (completer != null) {
            completer.set(null);
        }
    }
}
