package app.dispatch3;

import app.camera.HandlerWrapper;

/**
 * The playlist's sources (ExoPlayer's MediaSourceList): k posts the child
 * events to the playback thread, where they reach the two listeners.
 */
public final class MediaSourceList {
    public final HandlerWrapper k;
    public final ee.b0_2 mediaSourceListener;
    public final gd.h_2 drmListener;

    public MediaSourceList(HandlerWrapper eventHandler, ee.b0_2 mediaSourceListener, gd.h_2 drmListener) {
        this.k = eventHandler;
        this.mediaSourceListener = mediaSourceListener;
        this.drmListener = drmListener;
    }
}
