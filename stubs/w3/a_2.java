// Stand-in for ExoPlayer's AnalyticsListener.EventTime (ExoPlayer is not served), as named by R8: b the timeline, d the media period id (null when none).
package w3;

public class a_2 {
    public Object b;
    public app.core.a0_2 d;
}
