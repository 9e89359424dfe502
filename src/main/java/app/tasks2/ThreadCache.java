package app.tasks2;

/**
 * Per-purpose holder created with a kind; kind 26 guards the deleted-thread lookups of
 * DeletedThreadFilter (which only checks it is there).
 */
public final class ThreadCache {
    public final int kind;

    public ThreadCache(int kind) {
        this.kind = kind;
    }
}
