package app.camera;

import android.hardware.camera2.CameraDevice;

/** A camera device on API 28 and up, which takes session configurations directly. */
public final class CameraDeviceApi28 extends CameraDeviceBase {
    public CameraDeviceApi28(CameraDevice cameraDevice, Object params) {
        super(cameraDevice, params);
    }
}
