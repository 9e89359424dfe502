package app.dispatch9;

import java.util.ArrayList;
import java.util.List;

/** Passes each session state change on to every callback of the list, in order. */
public final class StateCallbackList extends SessionStateCallback {
    public final List<SessionStateCallback> callbacks = new ArrayList<>();

    public StateCallbackList(List<SessionStateCallback> callbacks) {
        this.callbacks.addAll(callbacks);
    }

    @Override
    public void onConfigured(SessionBase session) {
        for (SessionStateCallback callback : callbacks) {
            callback.onConfigured(session);
        }
    }

    @Override
    public void onConfigureFailed(SessionBase session) {
        for (SessionStateCallback callback : callbacks) {
            callback.onConfigureFailed(session);
        }
    }

    @Override
    public void onClosed(SessionBase session) {
        for (SessionStateCallback callback : callbacks) {
            callback.onClosed(session);
        }
    }
}
