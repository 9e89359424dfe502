// Stand-in for zxing-android-embedded's SourceData: the preview frame, its rotation and image format.
package barcode;

import imaging.FrameData;

public class PreviewFrame {
    public final FrameData frame;
    public final int rotation;
    public final int format;

    public PreviewFrame(FrameData frame, int rotation, int format) {
        this.frame = frame;
        this.rotation = rotation;
        this.format = format;
    }
}
