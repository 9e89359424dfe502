// Stand-in for ExoPlayer's audio playback position monitor (ExoPlayer is not served).
package audio;

public class PlaybackMonitor {
    /** Time since the last reset, in ms. */
    public long elapsedMs;
    public Listener listener = new Listener();

    /** Points at the sink state the monitor reports to. */
    public static final class Listener {
        public Object target;
    }
}
