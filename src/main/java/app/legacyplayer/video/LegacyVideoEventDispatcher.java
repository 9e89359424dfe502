package app.legacyplayer.video;

import app.player.analytics.PlayerHost;

/** Delivers the legacy video renderer's events to the player it belongs to. */
public class LegacyVideoEventDispatcher {
    public final PlayerHost.Listener listener;

    public LegacyVideoEventDispatcher(PlayerHost.Listener listener) {
        this.listener = listener;
    }
}
