package app.io;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Stream work picked by kind; 4 copies the input stream (third argument) into the output stream
 * (fourth) and returns the number of bytes copied. The first two arguments are the request and
 * stream the copy belongs to.
 */
public final class StreamCopyTask implements Callable<Object> {
    public final Object owner;
    public final Object source;
    public final Object input;
    public final Object output;
    public final int kind;

    public StreamCopyTask(Object owner, Object source, Object input, Object output, int kind) {
        this.owner = owner;
        this.source = source;
        this.input = input;
        this.output = output;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        switch (kind) {
            case 4: {
                InputStream in = (InputStream) input;
                OutputStream out = (OutputStream) output;
                byte[] buffer = new byte[8192];
                long total = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                }
                return total;
            }
            default:
                return null;
        }
    }
}
