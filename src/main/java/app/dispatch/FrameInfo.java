package app.dispatch;

/**
 * What is known about one camera frame: its tags, its timestamp and its rotation.
 */
public final class FrameInfo {
    public final Object tagBundle;
    public final long timestamp;
    public final int rotationDegrees;

    public FrameInfo(Object tagBundle, long timestamp, int rotationDegrees) {
        this.tagBundle = tagBundle;
        this.timestamp = timestamp;
        this.rotationDegrees = rotationDegrees;
    }

    public long timestamp() {
        return timestamp;
    }
}
