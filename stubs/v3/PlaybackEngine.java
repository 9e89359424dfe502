// Stand-in for ExoPlayer 2's player implementation (ExoPlayer is not served), as named by R8:
// the play state it is asked to apply is only recorded.
package v3;

public class PlaybackEngine {
    public static int count;

    public boolean playWhenReady;
    public int playbackSuppressionReason;
    public int playWhenReadyChangeReason;

    /**
     * updatePlayWhenReady: playerCommand -1 means do not play, 0 wait, 1 play; the result is
     * playWhenReady only when the command allows it. changeReason 3 is audio becoming noisy.
     */
    public void applyPlayState(int playerCommand, int changeReason, boolean playWhenReady) {
        this.playWhenReady = playWhenReady && playerCommand != -1;
        this.playWhenReadyChangeReason = changeReason;
        this.playbackSuppressionReason = playWhenReady && playerCommand == 0 ? 1 : 0;
    }
}
