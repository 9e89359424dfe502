// Stand-in for ExoPlayer's MediaMetricsListener (ExoPlayer is not served), as named by R8: b names playback sessions; o, p, q hold the pending video, audio and text formats; d takes a batch of events (no metrics are reported here).
package w3;

public class g_2 implements b {
    /** Names the session of a media period in a timeline. */
    public interface SessionNamer {
        String c(Object timeline, app.core.a0_2 mediaPeriodId);
    }

    public SessionNamer b = (timeline, mediaPeriodId) -> String.valueOf(mediaPeriodId);
    public v0.h_2 o;
    public v0.h_2 p;
    public v0.h_2 q;

    public void d(m3.c0_2 player, v0.h_2 events) {
    }
}
