package w3;

import androidx.media3.common.PlaybackException;

/**
 * Mutable state of a player view: its last playback error and the offset it is drawn at.
 */
public final class PlayerState {
    public PlaybackException playbackError;
    public float x;
    public float y;
}
