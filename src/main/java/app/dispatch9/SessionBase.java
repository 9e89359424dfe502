package app.dispatch9;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

import com.google.common.util.concurrent.AbstractFuture;

import java.util.concurrent.Executor;

import app.adapters.CallbackAdapter;
import app.callbacks2.MultiTaskCallback;
import app.completer.FutureCompleter;
import app.concurrent.ListenableResult;
import app.outputs.SessionParameters;
import app.sessionstate.SessionStateForwarder;

/**
 * One capture session being opened on a camera: the framework session once configured, the state
 * callback told of its changes, and the completer of its open future (set at most once).
 */
public class SessionBase {
    public final Object lock = new Object();
    /** Runs the session's callbacks. */
    public final Executor executor;
    public SessionStateCallback stateCallback;
    public FutureCompleter openCompleter;
    public CameraCaptureSession captureSession;

    public SessionBase(Executor executor) {
        this.executor = executor;
    }

    /**
     * Asks device for a session with parameters' outputs; the future completes once the session
     * is configured and fails if configuring fails.
     */
    public ListenableResult openSession(CameraDevice device, SessionParameters parameters) {
        FutureCompleter completer = new FutureCompleter();
        OpenFuture result = new OpenFuture(completer);
        try {
            completer.tag = new MultiTaskCallback(this, new CallbackAdapter(new SessionStateForwarder(device)), parameters, 26).attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return result;
    }

    /** Hands out the open completer once and clears it. */
    public FutureCompleter takeOpenCompleter() {
        synchronized (lock) {
            FutureCompleter completer = openCompleter;
            openCompleter = null;
            return completer;
        }
    }

    /** The open future: mirrors the completer's future. */
    public static final class OpenFuture extends AbstractFuture<Object> implements ListenableResult {
        public OpenFuture(FutureCompleter completer) {
            setFuture(completer.cancellationFuture);
        }
    }
}
