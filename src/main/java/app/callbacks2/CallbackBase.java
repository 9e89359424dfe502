package app.callbacks2;

import camera.CaptureConfig;
import events.CallbackEvent;

/**
 * A capture callback registered on a camera control; the camera hands it each capture
 * configuration and each capture event on the executor it was registered with.
 */
public abstract class CallbackBase {
    public void handleCaptureConfig(CaptureConfig config) {
    }

    public void handleEvent(CallbackEvent event) {
    }
}
