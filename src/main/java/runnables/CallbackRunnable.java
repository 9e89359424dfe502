package runnables;

import app.extrapoints.ListCallback;

import java.util.ArrayList;

/**
 * Tells a list callback that loading failed (kind 28): it gets an empty list, as when no data is
 * available. A null callback gets nothing.
 */
public final class CallbackRunnable implements Runnable {
    public final Object callback;
    public final int kind;

    public CallbackRunnable(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (callback != null) {
            ((ListCallback) callback).onResult(new ArrayList());
        }
    }
}
