// Stand-in for ExoPlayer's AnalyticsListener (ExoPlayer is not served), as named by R8.
package w3;

public interface b {
}
