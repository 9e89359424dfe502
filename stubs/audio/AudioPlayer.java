// Stand-in for ExoPlayer's audio renderer owner (the player library is not served): the player it reports to.
package audio;

public class AudioPlayer {
    public playback.PlayerHolder playerHolder;
}
