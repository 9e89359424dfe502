package app.ads2;

import app.player.analytics.PlayerHost;

import java.util.function.Consumer;

/** A player event for one listener; kind 5 is the first rendered frame. */
public final class ListenerEvent implements Consumer<Object> {
    public final int kind;

    public ListenerEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object listener) {
        if (kind == 5) {
            ((PlayerHost.PlayerListener) listener).onRenderedFirstFrame();
        }
    }
}
