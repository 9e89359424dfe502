package app.dispatch;

/**
 * The image analysis use case as seen by a frame being analysed: whether it is still attached to
 * a camera and the rotation to apply to frames.
 */
public final class PhoneNumber {
    public volatile boolean isAttached;
    public volatile int rotationDegrees;
}
