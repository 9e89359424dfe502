package app.dispatch9;

/** Told when a capture session is configured, fails to configure or closes. */
public abstract class SessionStateCallback {
    public void onConfigured(SessionBase session) {
    }

    public void onConfigureFailed(SessionBase session) {
    }

    public void onClosed(SessionBase session) {
    }
}
