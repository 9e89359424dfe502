// Stand-in for the media player's audio sink listener (the player library is not served).
package audio;

public interface AudioOutputListener {
    void onAudioTrackReleased(TrackSettings settings);
}
