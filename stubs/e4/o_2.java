// Stand-in for ExoPlayer's DefaultTrackSelector.Parameters (R8 name e4.o_2; ExoPlayer is not served).
package e4;

public class o_2 {
}
