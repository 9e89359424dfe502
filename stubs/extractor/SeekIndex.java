// Stand-in for the media player's seek map (the player library is not served).
package extractor;

public interface SeekIndex {
    long getDurationUs();

    boolean isSeekable();
}
