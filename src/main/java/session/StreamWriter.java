package session;

import java.io.OutputStream;

/** Writes to one output stream. */
public class StreamWriter {
    public final OutputStream stream;

    public StreamWriter(OutputStream stream) { this.stream = stream; }
}
