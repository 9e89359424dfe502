package app.dispatch;

/**
 * A camera frame waiting to be analysed, and its info.
 */
public final class ImageFrame {
    public final Object image;
    public final FrameInfo info;

    public ImageFrame(Object image, FrameInfo info) {
        this.image = image;
        this.info = info;
    }

    public FrameInfo imageInfo() {
        return info;
    }
}
