package app.dispatch9;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import futures.Completer;

/**
 * The camera torch: whether the camera is active, the torch state published to observers
 * (0 off, 1 on) and the enableTorch request still waiting for the camera.
 */
public final class TorchController {
    /** The camera control that switches the flash unit. */
    public interface Control {
        void setTorchEnabled(boolean enabled);
    }

    public final MutableLiveData<Integer> stateLive = new MutableLiveData<>(0);
    public final Control control;
    public boolean active;
    public boolean torchOn;
    public Completer<Object> pendingCompleter;

    public TorchController(Control control) {
        this.control = control;
    }

    /** Publishes the torch state: set at once on the main thread, posted from any other. */
    public static void postTorchState(MutableLiveData liveState, int state) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveState.setValue(state);
        } else {
            liveState.postValue(state);
        }
    }
}
