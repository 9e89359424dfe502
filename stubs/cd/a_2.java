// Stand-in for ExoPlayer 2's AnalyticsListener.EventTime (ExoPlayer is not served), as named by R8:
// a the real time of the event.
package cd;

public class a_2 {
    public final long a;

    public a_2(long realtimeMs) {
        this.a = realtimeMs;
    }
}
