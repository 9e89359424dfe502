package sync;

/** Runs storage work under the runtime's lock. */
public interface SyncGuard {
}
