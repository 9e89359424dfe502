// Stand-in for ExoPlayer 2's LoadEventInfo (ExoPlayer is not served), as named by R8.
package ee;

public class n_2 {
}
