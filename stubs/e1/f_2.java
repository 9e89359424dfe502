// Stand-in for CameraX's Futures helpers (camera-core is not served), as named by R8.
package e1;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class f_2 {
    private f_2() {
    }

    /** Passes the input future's result, failure or cancellation on to the completer. */
    public static <V> void d(boolean cancelInputOnCancel, ListenableFuture<V> input,
                             CallbackToFutureAdapter.Completer<V> completer, Executor executor) {
        input.addListener(() -> {
            if (input.isCancelled()) {
                completer.setCancelled();
                return;
            }
            try {
                completer.set(input.get());
            } catch (java.util.concurrent.ExecutionException e) {
                completer.setException(e.getCause() == null ? e : e.getCause());
            } catch (Exception e) {
                completer.setException(e);
            }
        }, executor);
        if (cancelInputOnCancel) {
            completer.addCancellationListener(() -> input.cancel(true), executor);
        }
    }
}
