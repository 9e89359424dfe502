package app.dispatch9;

import android.hardware.camera2.CameraDevice;

import app.concurrent.ListenableResult;
import app.outputs.SessionParameters;

/** Opens capture sessions through the session it holds. */
public final class SessionStarter {
    /** The SessionBase that opens the sessions. */
    public final Object holder;

    public SessionStarter(SessionBase session) {
        this.holder = session;
    }

    public static ListenableResult openSession(SessionStarter starter, CameraDevice device, SessionParameters parameters) {
        return ((SessionBase) starter.holder).openSession(device, parameters);
    }
}
