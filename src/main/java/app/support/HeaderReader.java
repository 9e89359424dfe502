package app.support;

import java.io.IOException;

/** Reads the header of an image file: big-endian values and skips. */
public interface HeaderReader {
    /** Thrown when the data ends before a value could be read. */
    final class EndOfFileException extends IOException {
        public EndOfFileException() {
            super("Unexpectedly reached end of a file");
        }
    }

    int readUInt16() throws IOException;

    short readByte() throws IOException;

    long skip(long total) throws IOException;
}
