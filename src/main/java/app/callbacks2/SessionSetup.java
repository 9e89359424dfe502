package app.callbacks2;

import android.hardware.camera2.CameraCaptureSession;

import java.util.ArrayList;
import java.util.List;

import camera.CaptureSettings;

/** What a capture session is opened with: its framework session callbacks and its capture settings. */
public final class SessionSetup {
    public final List<CameraCaptureSession.StateCallback> sessionCallbacks = new ArrayList<>();
    public final CaptureSettings captureConfig;

    public SessionSetup(List<CameraCaptureSession.StateCallback> sessionCallbacks, CaptureSettings captureConfig) {
        this.sessionCallbacks.addAll(sessionCallbacks);
        this.captureConfig = captureConfig;
    }
}
