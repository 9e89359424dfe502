package app.dispatch9;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * A camera capture session: its lock (a), its state (l; 5 while it is being released, 8 once
 * released), and the completer waiting for the release (n).
 */
public class a0_2 {
    public final Object a = new Object();
    public int l;
    public Object n;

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
