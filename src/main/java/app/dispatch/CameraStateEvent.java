package app.dispatch;

import app.camera.events.CameraEvent;

/** A change of the camera's state (opening, open, closing, closed) with its error, if any. */
public class CameraStateEvent extends CameraEvent {
    public final int state;
    public final Throwable error;

    public CameraStateEvent(int state, Throwable error) {
        this.state = state;
        this.error = error;
    }
}
