// Stand-in for an R8-renamed SDK internal: a handle that is closed when its work fails.
package futures;

public class CloseableHandle {
    public boolean closed;

    public void close() {
        closed = true;
    }
}
