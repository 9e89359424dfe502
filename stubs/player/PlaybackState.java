// Stand-in for ExoPlayer's internal player state: the player whose analytics listeners hear its events.
package player;

public class PlaybackState {
    public Player player;

    /** The part of the player the release step reads: its analytics listener set. */
    public static class Player {
        public analytics.EventCollector listeners;
    }
}
