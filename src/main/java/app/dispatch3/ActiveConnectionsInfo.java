package app.dispatch3;

import v3.PlaybackEngine;

/** The player side told when audio becomes noisy (headphones unplugged): it knows its player. */
public class ActiveConnectionsInfo {
    public final PlaybackEngine player;

    public ActiveConnectionsInfo(PlaybackEngine player) {
        this.player = player;
    }
}
