package app.sessionstate;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

import app.outputs.OutputSurface;
import app.outputs.SessionParameters;

/** Hands an open request to the camera device: a capture session on the requested outputs. */
public final class SessionStateForwarder {
    public final CameraDevice device;

    public SessionStateForwarder(CameraDevice device) {
        this.device = device;
    }

    /** The session's callback hears whether configuring succeeded; a device error fails it at once. */
    public void onOpenRequested(SessionParameters parameters) {
        List<Surface> surfaces = new ArrayList<>();
        for (OutputSurface output : parameters.impl.outputs) {
            surfaces.add(output.surface);
        }
        try {
            device.createCaptureSession(surfaces, parameters.impl.callback, null);
        } catch (CameraAccessException | IllegalStateException e) {
            parameters.impl.callback.onConfigureFailed(null);
        }
    }
}
