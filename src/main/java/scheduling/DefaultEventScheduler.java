package scheduling;

import backends.BackendLookup;
import persistence.EventStorage;
import sync.SyncGuard;
import work.WorkPlanner;

import java.util.concurrent.Executor;

/** The scheduler that hands each event to its backend on its executor. */
public final class DefaultEventScheduler implements EventScheduler {
    public final Executor executor;
    public final BackendLookup backendLookup;
    public final WorkPlanner workPlanner;
    public final EventStorage eventStorage;
    public final SyncGuard syncGuard;

    public DefaultEventScheduler(Executor executor, BackendLookup backendLookup, WorkPlanner workPlanner,
            EventStorage eventStorage, SyncGuard syncGuard) {
        this.executor = executor;
        this.backendLookup = backendLookup;
        this.workPlanner = workPlanner;
        this.eventStorage = eventStorage;
        this.syncGuard = syncGuard;
    }
}
