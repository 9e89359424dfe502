package app.dispatch;

/** Receives each analysed camera frame. */
public interface FrameListener {
    void onFrame(ImageFrame frame);
}
