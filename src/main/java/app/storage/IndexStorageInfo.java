package app.storage;

/** Holds one job that waits to be run; runPending runs it once and forgets it. */
public final class IndexStorageInfo {
    public Runnable pending;

    public void runPending() {
        Runnable job = pending;
        pending = null;
        if (job != null) {
            job.run();
        }
    }
}
