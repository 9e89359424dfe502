package app.player.video;

import app.player.analytics.PlayerHost;

/** Delivers the video renderer's events to the player it belongs to. */
public class VideoEventDispatcher {
    public final PlayerHost.Listener listener;

    public VideoEventDispatcher(PlayerHost.Listener listener) {
        this.listener = listener;
    }
}
