// Stand-in for ExoPlayer's AtomicFile output stream (ExoPlayer is not served), as named by R8:
// close flushes and syncs the file before closing it.
package p3;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class a_2 extends OutputStream {
    private final FileOutputStream out;
    private boolean closed;

    public a_2(java.io.File file) throws java.io.FileNotFoundException {
        this.out = new FileOutputStream(file);
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        flush();
        try {
            out.getFD().sync();
        } catch (IOException ignored) {
        }
        out.close();
    }
}
