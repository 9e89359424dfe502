package app.decoder;

/** A decoder fed input buffers and drained of output buffers, positioned by time. */
public interface Decoder {
    Object dequeueInputBuffer();

    void queueInputBuffer(DecoderInputBuffer inputBuffer);

    DecoderOutputBuffer dequeueOutputBuffer();

    void flush();

    void release();

    void setPositionUs(long timeUs);
}
