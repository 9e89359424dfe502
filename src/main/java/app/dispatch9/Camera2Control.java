package app.dispatch9;

import app.capture.CallbackRegistry;

/**
 * Control side of one camera: the capture callbacks registered on it, whether it is active, and
 * the preview configuration it applies.
 */
public class Camera2Control {
    public final CallbackRegistry registry = new CallbackRegistry();
    /** The camera's executor: changes to the registered callbacks run on it. */
    public java.util.concurrent.Executor holder;
    /** The camera's zoom control; null until the camera is set up. */
    public CameraExecutor zoomControl;
    public Object previewConfig;
    private volatile boolean active;
    /** Bumped on each refresh so stale session updates can be told apart. */
    public int refreshCount;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Drops the pending requests and starts a new configuration round. */
    public void refresh() {
        refreshCount++;
    }
}
