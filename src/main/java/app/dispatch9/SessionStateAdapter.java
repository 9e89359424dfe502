package app.dispatch9;

import android.hardware.camera2.CameraCaptureSession;

/**
 * The framework callback of one session being opened: it keeps the framework session, tells the
 * session's state callback and completes the session's open future.
 */
public final class SessionStateAdapter extends CameraCaptureSession.StateCallback {
    public final SessionBase session;

    public SessionStateAdapter(SessionBase session) {
        this.session = session;
    }

    @Override
    public void onConfigured(CameraCaptureSession captureSession) {
        session.captureSession = captureSession;
        if (session.stateCallback != null) {
            session.stateCallback.onConfigured(session);
        }
        app.completer.FutureCompleter completer = session.takeOpenCompleter();
        if (completer != null) {
            completer.set(null);
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession captureSession) {
        session.captureSession = captureSession;
        if (session.stateCallback != null) {
            session.stateCallback.onConfigureFailed(session);
        }
        app.completer.FutureCompleter completer = session.takeOpenCompleter();
        if (completer != null) {
            completer.setException(new IllegalStateException("onConfigureFailed"));
        }
    }

    @Override
    public void onClosed(CameraCaptureSession captureSession) {
        if (session.stateCallback != null) {
            session.stateCallback.onClosed(session);
        }
    }
}
