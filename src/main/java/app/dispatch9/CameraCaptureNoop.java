package app.dispatch9;

import camera.CameraCaptureCallback;

/** A capture callback that ignores the outcome. */
public final class CameraCaptureNoop extends CameraCaptureCallback {
}
