/*
 * Capture callback that completes the owner's pending completer once a capture result carries a
 * matching tag. The request tag must be an AccountNumberStatus whose "Camera2CameraControl" value
 * equals the pending completer's hashCode. On a match the pending field is cleared first and
 * set(null) is called afterwards.
 */
package app.camera2;

import android.hardware.camera2.TotalCaptureResult;

import app.callbacks2.AccountNumberStatus;
import app.callbacks5.ContactFilter;
import app.dispatch9.CaptureCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

public final class CaptureResultListener implements CaptureCallback {
    public final ContactFilter owner;

    public CaptureResultListener(ContactFilter contactFilter) {
        this.owner = contactFilter;
    }

    @Override
    public final boolean onCaptureResult(TotalCaptureResult result) {
        Completer captureRequestFuture = null;
        if ((Completer) owner.pendingCompleter != null) {
            Object tag = result.getRequest().getTag();
            if (tag instanceof AccountNumberStatus) {
                Integer completerId = ((AccountNumberStatus) tag).getTagValue("Camera2CameraControl");
                // Matching on hashCode ties this result to the completer that was pending; results
                // tagged for an older completer are ignored.
                if (completerId != null && completerId.equals(((Completer) owner.pendingCompleter).hashCode())) {
                    captureRequestFuture = (Completer) owner.pendingCompleter;
                    owner.pendingCompleter = null;
                }
            }
        }
        if (captureRequestFuture != null) {
            captureRequestFuture.set(null);
        }
        // Always returns false.
        return false;
    }
}
