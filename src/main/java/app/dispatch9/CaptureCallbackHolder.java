/*
 * Wraps a CameraCaptureSession.CaptureCallback as an e_2, rejecting null at construction so
 * captureCallback is never null.
 */
package app.dispatch9;

import android.hardware.camera2.CameraCaptureSession;

import app.callbacks2.e_2;

public final class CaptureCallbackHolder extends e_2 {
    public final CameraCaptureSession.CaptureCallback captureCallback;

    public CaptureCallbackHolder(final CameraCaptureSession.CaptureCallback captureCallback) {
        if (captureCallback == null) {
            throw new NullPointerException("captureCallback is null");
        }
        this.captureCallback = captureCallback;
    }
}
