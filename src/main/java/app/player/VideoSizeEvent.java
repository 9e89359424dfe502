package app.player;

import app.media.VideoDimensions;

/** Player event: the size of the video changed. */
public final class VideoSizeEvent {
    public final VideoDimensions videoSize;

    public VideoSizeEvent(VideoDimensions videoSize) {
        this.videoSize = videoSize;
    }
}
