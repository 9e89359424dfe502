// Stand-in for ExoPlayer 2's player component listener (ExoPlayer is not served), as named by R8: it
// knows its player.
package v3;

public class AddChannelArgs {
    public final PlaybackEngine player;

    public AddChannelArgs(PlaybackEngine player) {
        this.player = player;
    }
}
