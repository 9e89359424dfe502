package gif;

import java.nio.ByteBuffer;

/** Reads a GIF's header from its raw bytes; pooled readers are cleared before reuse. */
public class GifHeaderReader {
    public ByteBuffer rawData;
    public Object header;

    public GifHeaderReader setData(ByteBuffer data) {
        this.rawData = data.asReadOnlyBuffer();
        this.header = null;
        return this;
    }
}
