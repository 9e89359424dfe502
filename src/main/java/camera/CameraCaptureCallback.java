package camera;

/** Told how a capture request ended. */
public abstract class CameraCaptureCallback {
    public void onCaptureCompleted(Object result) {
    }

    public void onCaptureFailed(Object failure) {
    }

    public void onCaptureCancelled() {
    }
}
