package app.dispatch;

/**
 * A camera request that was cancelled before it finished (CameraX's
 * CameraControl.OperationCanceledException, kept under its R8 name).
 */
public final class CameraOperationCanceledException extends Exception {
    public CameraOperationCanceledException(String message) {
        super(message);
    }
}
