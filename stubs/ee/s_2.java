// Stand-in for ExoPlayer 2's MediaLoadData (ExoPlayer is not served), as named by R8.
package ee;

public class s_2 {
}
