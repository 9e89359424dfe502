package media;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Container input read from a stream: full reads and skips that fail at the end of the data, and
 * the position reached so far.
 */
public final class DataSubScreen {
    public final InputStream stream;
    public long position;

    public DataSubScreen(InputStream stream) {
        this.stream = stream;
    }

    public void readFully(byte[] target, int offset, int length) throws IOException {
        int done = 0;
        while (done < length) {
            int read = stream.read(target, offset + done, length - done);
            if (read < 0) {
                throw new EOFException();
            }
            done += read;
        }
        position += length;
    }

    public void skipFully(int length) throws IOException {
        long left = length;
        while (left > 0) {
            long skipped = stream.skip(left);
            if (skipped <= 0) {
                if (stream.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            left -= skipped;
        }
        position += length;
    }

    /** Reads up to length bytes; -1 at the end of the data. */
    public int read(byte[] target, int offset, int length) throws IOException {
        int read = stream.read(target, offset, length);
        if (read > 0) {
            position += read;
        }
        return read;
    }
}
