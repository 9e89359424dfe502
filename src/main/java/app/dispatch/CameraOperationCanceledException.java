package app.dispatch;

/**
 * A camera request that was cancelled before it finished (CameraX's
 * CameraControl.OperationCanceledException).
 */
public final class CameraOperationCanceledException extends Exception {
    public CameraOperationCanceledException(String message) {
        super(message);
    }
}
