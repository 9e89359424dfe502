package app.decoder;

/** Counters of a decoder's work; update them while holding this object's lock. */
public final class DecoderStats {
    public int decoderInitCount;
    public int decoderReleaseCount;
    public int queuedInputBufferCount;
    public int renderedOutputBufferCount;
    /** Frames skipped because they were late, and frames dropped. */
    public int skippedFrames;
    public int droppedFrames;
    public int maxConsecutiveDroppedBufferCount;
}
