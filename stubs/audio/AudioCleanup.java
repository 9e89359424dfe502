// Stand-in for the media player's audio cleanup step (the player library is not served).
package audio;

public abstract class AudioCleanup {
    /** The audio player the cleanup reports to. */
    public Object service;

    public abstract void clean();
}
