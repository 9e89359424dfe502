package app.decoder;

/** A decoded output: its time, flags and content, handed back to its owner decoder when used. */
public class DecoderOutputBuffer {
    public final Object owner;
    public final int kind;
    public long timeUs;
    public int flags;
    public Object content;
    public long subsampleOffsetUs;

    public DecoderOutputBuffer(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public final void addFlag(int flag) {
        flags |= flag;
    }

    public void setContent(long timeUs, Object content, long subsampleOffsetUs) {
        this.timeUs = timeUs;
        this.content = content;
        this.subsampleOffsetUs = subsampleOffsetUs == Long.MAX_VALUE ? timeUs : subsampleOffsetUs;
    }

    /** Clears this buffer and gives it back to its decoder's free output buffers. */
    public void release() {
        flags = 0;
        content = null;
        ((java.util.ArrayDeque) ((app.transport.TransportHandler) owner).owner).addFirst(this);
    }
}
