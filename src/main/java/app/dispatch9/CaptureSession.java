package app.dispatch9;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * A camera capture session: its lock (a), its state (l; 5 while it is being released, 8 once
 * released), the completer waiting for the release (n), and what opening it needs.
 */
public class CaptureSession {
    public final Object a = new Object();
    public int l;
    public Object n;
    /** The surfaces the session is opened on (SurfaceHandle). */
    public final java.util.List<Object> surfaces = new java.util.ArrayList<>();
    /** Each surface's framework Surface, filled when the session opens. */
    public final java.util.HashMap<Object, android.view.Surface> surfaceMap = new java.util.HashMap<>();
    /** Told first of the session's state changes. */
    public SessionStateCallback baseCallback;
    /** Opens the framework sessions. */
    public SessionStarter sessionOpener;
    /** The app's session event callbacks, taken from the capture configuration on open. */
    public events.EventCallbacks interopCallbacks;

    /** Finishes the release and tells whoever waits for it. */
    @SuppressWarnings("unchecked")
    public void e() {
        l = 8;
        Object completer = n;
        n = null;
        if (completer instanceof CallbackToFutureAdapter.Completer) {
            ((CallbackToFutureAdapter.Completer<Object>) completer).set(null);
        }
    }
}
