// Stand-in for the old ExoPlayer 2 library (not served): a media player.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int getPlaybackState();
    void release();

    /** Player events; every callback has an empty default. */
    interface Listener {
        default void onIsPlayingChanged(boolean isPlaying) {}
    }
}
