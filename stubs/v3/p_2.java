// Stand-in for ExoPlayer's ExoPlayerImpl (R8 name v3.p_2; the player library is not served): the play-when-ready state audio focus changes update.
package v3;

public class p_2 {
    /** Class initialisation marker the app reads before reporting a release timeout. */
    public static int b0;

    public boolean playWhenReady;
    public int playWhenReadyChangeReason;
    public int playbackSuppressionReason;

    /** getPlayWhenReady */
    public boolean C() {
        return playWhenReady;
    }

    /** updatePlayWhenReady(playWhenReady, playerCommand, changeReason): command -1 pauses, 0 waits, 1 plays. */
    public void U(int playerCommand, int changeReason, boolean playWhenReady) {
        this.playWhenReady = playWhenReady && playerCommand != -1;
        this.playWhenReadyChangeReason = changeReason;
        this.playbackSuppressionReason = playerCommand == 0 ? 1 : 0;
    }
}
