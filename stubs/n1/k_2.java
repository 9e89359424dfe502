// Stand-in for androidx.concurrent.futures' CallbackToFutureAdapter.SafeFuture (not served), as
// named by R8: cancel answers whether the future was still open.
package n1;

public class k_2 {
    public boolean cancelled;

    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (cancelled) {
            return false;
        }
        cancelled = true;
        return true;
    }
}
