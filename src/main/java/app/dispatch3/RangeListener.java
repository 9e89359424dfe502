package app.dispatch3;

import app.media.VideoDimensions;

/** Told the new size of the video frames (player event 25). */
public interface RangeListener {
    void onRangeChanged(VideoDimensions size);
}
