// Stand-in for media3's ProgressiveMediaPeriod (R8 name c4.p0_2; media3 is not served): the seek-map state its setter updates.
package c4;

public class p0_2 {
    /** The seek map, its duration and whether the stream is live. */
    public i4.w_2 A;
    public long B = -9223372036854775807L;
    public boolean C;
    /** Data type. */
    public int D = 1;
    /** ICY headers, if any. */
    public Object s;
    /** Whether the length is known. */
    public boolean H;
    /** Prepared. */
    public boolean w;
    /** The source listener. */
    public Listener g = (durationUs, isSeekable, isLive) -> { };

    /** The sample queues, one per track. */
    public app.core.w0_2[] t = new app.core.w0_2[0];
    /** The extractor holder (second: the extractor, third: the current one in use); its release clears both. */
    public Object m;

    /** maybeFinishPrepare; nothing to prepare here. */
    public void w() {
    }

    /** Hears the period's source info. */
    public interface Listener {
        void t(long durationUs, boolean isSeekable, boolean isLive);
    }
}
