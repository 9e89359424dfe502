// Stand-in for the media player's audio cleanup step (the player library is not served).
package audio;

public interface AudioCleanup {
    void clean();
}
