package app.dispatch9;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.MutableLiveData;

import app.zoom.ZoomResult;

import java.util.concurrent.Executor;

/**
 * The zoom control of one camera: the current zoom state, the published copy of it, and the
 * pending zoom request that the next session update applies.
 */
public class CameraExecutor {
    public final ZoomStateImpl zoomState;
    public final MutableLiveData<ZoomResult> liveState = new MutableLiveData<>();
    /** The camera's executor zoom work runs on. */
    public final Executor b;
    public final Tracker tracker = new Tracker();
    public final Session session = new Session();
    public volatile boolean active;

    public CameraExecutor(ZoomStateImpl zoomState, Executor executor) {
        this.zoomState = zoomState;
        this.b = executor;
    }

    /** Publishes the state, on the calling thread when it is the main thread. */
    public void updateState(ZoomResult state) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            liveState.setValue(state);
        } else {
            liveState.postValue(state);
        }
    }

    /** Keeps the latest zoom request; a newer one cancels the one before. */
    public final class Tracker {
        float pendingRatio = 1.0f;
        CallbackToFutureAdapter.Completer<Object> pending;

        @SuppressWarnings("unchecked")
        public void f(float ratio, CallbackToFutureAdapter.Completer<?> completer) {
            CallbackToFutureAdapter.Completer<Object> previous = pending;
            pendingRatio = ratio;
            pending = (CallbackToFutureAdapter.Completer<Object>) completer;
            if (previous != null) {
                previous.setException(new Exception("Cancelled by another setZoomRatio()"));
            }
        }
    }

    /** The camera session the zoom is applied through. */
    public final class Session {
        /** Applies the pending zoom request and completes it. */
        public void i() {
            CallbackToFutureAdapter.Completer<Object> completer = tracker.pending;
            tracker.pending = null;
            if (completer != null) {
                completer.set(null);
            }
        }
    }
}
