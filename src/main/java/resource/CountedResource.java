package resource;

/**
 * A resource shared by several users: each user that is done lowers pendingCount, and the one
 * that takes it to 0 releases it. A count below 0 is recorded as failure.
 */
public class CountedResource {
    public final Object lock = new Object();
    public boolean released;
    public long pendingCount;
    public Throwable failure;
    /** Run once when the resource is released, if set. */
    public Runnable onRelease;

    public CountedResource(long pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void release() {
        synchronized (lock) {
            if (released) {
                return;
            }
            released = true;
        }
        if (onRelease != null) {
            onRelease.run();
        }
    }
}
