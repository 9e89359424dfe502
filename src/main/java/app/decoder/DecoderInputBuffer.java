package app.decoder;

import java.nio.ByteBuffer;

/** An input sample: its bytes, time and flags (4 marks the end of the stream). */
public class DecoderInputBuffer {
    /** How data is allocated; 1 means a plain heap buffer. */
    public final int bufferReplacementMode;
    public ByteBuffer data;
    public long timeUs;
    public int flags;

    public DecoderInputBuffer(int bufferReplacementMode) {
        this.bufferReplacementMode = bufferReplacementMode;
    }

    public final boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    public void clear() {
        flags = 0;
        timeUs = 0;
        if (data != null) {
            data.clear();
        }
    }
}
