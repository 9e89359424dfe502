package app.dispatch9;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The capture sessions of a camera: those still being opened (pendingKeys) and a future per
 * session that completes when it is released.
 */
public class CameraRegistry {
    public final Set<Object> pendingKeys = new LinkedHashSet<>();
    private final Map<Object, ListenableFuture<Object>> releaseFutures = new HashMap<>();
    private final Map<Object, CallbackToFutureAdapter.Completer<Object>> completers = new HashMap<>();

    /** The session's release future, made on first use. */
    public synchronized ListenableFuture<Object> getFuture(Object session) {
        ListenableFuture<Object> future = releaseFutures.get(session);
        if (future == null) {
            future = CallbackToFutureAdapter.getFuture(completer -> {
                completers.put(session, completer);
                return "release[" + session + "]";
            });
            releaseFutures.put(session, future);
        }
        return future;
    }

    /** Marks the session released. */
    public synchronized void onReleased(Object session) {
        CallbackToFutureAdapter.Completer<Object> completer = completers.remove(session);
        if (completer != null) {
            completer.set(null);
        }
    }
}
