// Stand-in for the media player's audio cleanup callback (the player library is not served).
package functions;

public interface Consumer2 {
    void onCleanup(audio.AudioCleanup audioCleanup);
}
