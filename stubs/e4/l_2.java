// Stand-in for ExoPlayer's DefaultTrackSelector track-info factory (R8 name e4.l_2; ExoPlayer is not served).
package e4;

public interface l_2 {
    com.google.common.collect.ImmutableList i(int rendererIndex, m3.h0_2 trackGroup, int[] formatSupports);
}
