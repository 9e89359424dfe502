package streams;

import java.io.FilterOutputStream;
import java.io.OutputStream;

/** The body stream of an HTTP request. */
public class RequestOutputStream extends FilterOutputStream {
    public RequestOutputStream(OutputStream out) {
        super(out);
    }
}
