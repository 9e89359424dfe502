// Stand-in for the media player's audio/video event relay (the player library is not served).
package audio;

public class AudioEventRelay {
    public player.PlayerComponentListener componentListener = new player.PlayerComponentListener();
}
