// Stand-in for the media player's progressive media period (the player library is not served):
// its seek map, duration and preparation state.
package source;

public class StreamingPeriod {
    public extractor.SeekIndex seekIndex;
    /** Stream metadata headers; null when the stream has none. */
    public Object streamHeaders;
    public long durationUs;
    public boolean lengthKnown;
    public boolean isLive;
    public int sourceType;
    public boolean prepared;
    public Listener listener;

    /** Told when the source's duration or seekability is known. */
    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }

    /** Marks the period prepared once its tracks are known. */
    public void maybeFinishPrepare() {
        prepared = true;
    }
}
