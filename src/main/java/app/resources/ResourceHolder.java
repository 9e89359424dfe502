package app.resources;

/** Holds a resource with a reference count; the resource is freed when the last holder releases it. */
public final class ResourceHolder {
    private final Runnable onFree;
    private int references = 1;

    public ResourceHolder(Runnable onFree) {
        this.onFree = onFree;
    }

    public synchronized void acquire() {
        references++;
    }

    public synchronized void release() {
        if (references <= 0) {
            throw new IllegalStateException("Cannot release a recycled or not yet acquired resource");
        }
        if (--references == 0 && onFree != null) {
            onFree.run();
        }
    }
}
