package metadata;

import java.nio.ByteBuffer;

/** A sample of timed metadata waiting to be decoded, with the time it applies at. */
public class MetadataInput {
    public ByteBuffer buffer;
    public long timeUs;
    public long subsampleOffsetUs;

    public MetadataInput(ByteBuffer buffer, long timeUs) {
        this.buffer = buffer;
        this.timeUs = timeUs;
    }
}
