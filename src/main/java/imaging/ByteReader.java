package imaging;

import java.io.IOException;

/**
 * Reads image header bytes from a source.
 */
public interface ByteReader {
    long skip(long count) throws IOException;

    short readByte() throws IOException;

    int readUnsignedShort() throws IOException;
}
