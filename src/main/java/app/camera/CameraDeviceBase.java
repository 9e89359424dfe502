package app.camera;

import android.hardware.camera2.CameraDevice;

/** A camera device below API 28, with the parameters (callback handler) it was opened with. */
public class CameraDeviceBase {
    public final CameraDevice cameraDevice;
    public final Object params;

    public CameraDeviceBase(CameraDevice cameraDevice, Object params) {
        this.cameraDevice = cameraDevice;
        this.params = params;
    }
}
