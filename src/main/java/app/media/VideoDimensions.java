package app.media;

/** The size of video frames, their rotation and the width/height ratio of a pixel. */
public final class VideoDimensions {
    public final int width;
    public final int height;
    public final int rotationDegrees;
    public final float pixelWidthHeightRatio;

    public VideoDimensions(int width, int height, int rotationDegrees, float pixelWidthHeightRatio) {
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }
}
