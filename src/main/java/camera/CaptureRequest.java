package camera;

import android.hardware.camera2.TotalCaptureResult;

/**
 * A request waiting for capture results; it is done when a result satisfies it.
 */
public abstract class CaptureRequest {
    /** True when this result completes the request. */
    public abstract boolean onCaptureResult(TotalCaptureResult result);
}
