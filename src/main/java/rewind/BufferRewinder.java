package rewind;

/** Gives its data back from the start so it can be read again. */
public interface BufferRewinder {
    Object rewindAndGet();

    void cleanup();
}
