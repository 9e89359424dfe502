package concurrent;

import com.google.common.util.concurrent.ListenableFuture;

import camera.CameraTask;
import completer.Deferred;

/**
 * Makes a future that a task completes through the Deferred it is handed.
 */
public final class FutureFactory {
    private FutureFactory() {
    }

    public static ListenableFuture<Object> create(CameraTask task) {
        Deferred deferred = new Deferred();
        try {
            task.attachCompleter(deferred);
        } catch (Exception e) {
            deferred.setException(e);
        }
        return deferred.future;
    }
}
