// Stand-in for an ExoPlayer DefaultTrackSelector internal (R8 name e4.h_2; ExoPlayer is not served).
package e4;

public class h_2 {
}
