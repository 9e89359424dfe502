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

    /** Width in pixels of the frame's image; 0 when the image is not a camera image. */
    public int getWidth() {
        return image instanceof android.media.Image ? ((android.media.Image) image).getWidth() : 0;
    }

    /** Height in pixels of the frame's image; 0 when the image is not a camera image. */
    public int getHeight() {
        return image instanceof android.media.Image ? ((android.media.Image) image).getHeight() : 0;
    }
}
