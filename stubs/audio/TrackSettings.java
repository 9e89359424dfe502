// Stand-in for the media player's audio track configuration (the player library is not served); it is only handed back to the listener.
package audio;

public class TrackSettings {
}
