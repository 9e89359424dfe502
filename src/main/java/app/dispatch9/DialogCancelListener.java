package app.dispatch9;

import android.hardware.camera2.CameraCaptureSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts the framework session callbacks of a session setup: each state change reaches every
 * callback with the framework session, once the session has one.
 */
public final class DialogCancelListener extends SessionStateCallback {
    public final List<CameraCaptureSession.StateCallback> callbacks = new ArrayList<>();

    public DialogCancelListener(List<CameraCaptureSession.StateCallback> callbacks) {
        this.callbacks.addAll(callbacks);
    }

    @Override
    public void onConfigured(SessionBase session) {
        if (session.captureSession == null) {
            return;
        }
        for (CameraCaptureSession.StateCallback callback : callbacks) {
            callback.onConfigured(session.captureSession);
        }
    }

    @Override
    public void onConfigureFailed(SessionBase session) {
        if (session.captureSession == null) {
            return;
        }
        for (CameraCaptureSession.StateCallback callback : callbacks) {
            callback.onConfigureFailed(session.captureSession);
        }
    }

    @Override
    public void onClosed(SessionBase session) {
        if (session.captureSession == null) {
            return;
        }
        for (CameraCaptureSession.StateCallback callback : callbacks) {
            callback.onClosed(session.captureSession);
        }
    }
}
