// Stand-in for ExoPlayer's audio sink state (ExoPlayer is not served).
package audio;

public class PlaybackState {
    /** Set when pending audio must be flushed. */
    public boolean flushPending;
}
