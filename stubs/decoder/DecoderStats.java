// Stand-in for the media player's decoder counters (the player library is not served).
package decoder;

public class DecoderStats {
    public int decoderInitCount;
    public int decoderReleaseCount;
    public int renderedOutputBufferCount;
    public int droppedBufferCount;
}
