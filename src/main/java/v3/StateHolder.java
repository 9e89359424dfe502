package v3;

import m3.PlaybackMetadata;

/**
 * Holds a player's current state.
 */
public final class StateHolder {
    public final State state;

    public StateHolder(State state) {
        this.state = state;
    }

    /** The part of the player state listeners read. */
    public static final class State {
        public final PlaybackMetadata mediaMetadata;

        public State(PlaybackMetadata mediaMetadata) {
            this.mediaMetadata = mediaMetadata;
        }
    }
}
