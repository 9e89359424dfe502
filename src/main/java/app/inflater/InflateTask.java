package app.inflater;

import android.view.View;
import android.view.ViewGroup;

/** One queued background inflation: the holder of inflater and handler, the layout, the parent, the result and whom to tell. */
public final class InflateTask {
    /** The AppContextHolder (kind 23) whose inflater and handler serve this request. */
    public Object inflater;
    public ViewGroup parent;
    public int layoutRes;
    public View view;
    /** Told on the main thread once the view is ready (a FilterCallback of the adapter). */
    public Object callback;

    /** Clears the request before it goes back to the pool. */
    public final void reset() {
        inflater = null;
        parent = null;
        layoutRes = 0;
        view = null;
        callback = null;
    }
}
