// Stand-in for ExoPlayer's ReusableBufferedOutputStream (ExoPlayer is not served), as named by R8:
// b(out) rebinds the buffer to a new stream.
package t3;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

public final class p_2 extends BufferedOutputStream {
    private boolean closed;

    public p_2(OutputStream out) {
        super(out);
    }

    @Override
    public void close() throws java.io.IOException {
        closed = true;
        super.close();
    }

    public void b(OutputStream out) {
        p3.b.h(closed);
        this.out = out;
        this.count = 0;
        this.closed = false;
    }
}
