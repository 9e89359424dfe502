package app.dispatch;

/**
 * A frame handed to the analyser, with the info that goes with it (rotation as of hand-over).
 */
public final class AnalyzedFrame {
    public final ImageFrame frame;
    public final FrameInfo info;

    public AnalyzedFrame(ImageFrame frame, FrameInfo info) {
        this.frame = frame;
        this.info = info;
    }
}
