/*
 * Overrides only onCaptureCompleted, with an empty body, and inherits every other CaptureCallback
 * method.
 */
package app.dispatch9;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

// Capture callback that ignores completed captures.
public final class NoOpCaptureCallback extends CameraCaptureSession.CaptureCallback {
    @Override
    public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
            TotalCaptureResult result) {
    }
}
