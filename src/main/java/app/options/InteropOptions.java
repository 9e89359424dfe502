package app.options;

import app.callbacks2.ConfigKey;
import events.EventCallbacks;

/** Camera options used to hook the app's callbacks into capture sessions. */
public final class InteropOptions {
    /** The session event callbacks (an EventCallbacks) a capture configuration carries. */
    public static final ConfigKey callbackOption = new ConfigKey("camera2.cameraEvent.callback", EventCallbacks.class, null);

    private InteropOptions() {
    }
}
