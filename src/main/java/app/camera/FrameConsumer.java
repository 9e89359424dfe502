package app.camera;

import app.dispatch.ImageFrame;

/** Takes analysed camera frames. */
public interface FrameConsumer {
    void onFrame(ImageFrame frame);
}
