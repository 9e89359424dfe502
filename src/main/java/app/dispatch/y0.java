package app.dispatch;

/**
 * A camera request that was cancelled before it finished (CameraX's
 * CameraControl.OperationCanceledException, kept under its R8 name).
 */
public final class y0 extends Exception {
    public y0(String message) {
        super(message);
    }
}
