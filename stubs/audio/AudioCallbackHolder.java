// Stand-in for an ExoPlayer audio event (the player library is not served): what an audio listener is told.
package audio;

public class AudioCallbackHolder {
}
