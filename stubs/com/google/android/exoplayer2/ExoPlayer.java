// Stand-in for the old ExoPlayer 2 library (not served): a player that loads items but plays nothing.
package com.google.android.exoplayer2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public interface ExoPlayer extends Player {
    void setMediaItem(MediaItem mediaItem);
    void setPlayWhenReady(boolean playWhenReady);
    void addListener(Player.Listener listener);
    void prepare();

    final class Builder {
        public Builder(Context context) {
        }

        public ExoPlayer build() {
            return new ExoPlayer() {
                private final List<Player.Listener> listeners = new ArrayList<>();
                private MediaItem item;
                private int state = STATE_IDLE;

                @Override public void setMediaItem(MediaItem mediaItem) { item = mediaItem; }
                @Override public void setPlayWhenReady(boolean playWhenReady) { }
                @Override public void addListener(Player.Listener listener) { listeners.add(listener); }
                /** An item with a URI counts as loaded; nothing is ever played. */
                @Override public void prepare() { state = item != null && item.uri != null ? STATE_READY : STATE_ENDED; }
                @Override public int getPlaybackState() { return state; }
                @Override public void release() { state = STATE_IDLE; listeners.clear(); }
            };
        }
    }
}
