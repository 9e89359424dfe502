package d7;

import android.database.sqlite.SQLiteDatabase;

import qc.EventRequest;
import xc.SchedulerImpl;

/**
 * A job bound to the event scheduler it works on: the uploader of stored transport events. context
 * is the app context (for the network state), scheduler the event store, eventScheduler the guard
 * its steps run under, payload the UploadScheduler that retries a later attempt.
 */
public final class ActivityRatesBinding {
    public final Object scheduler;
    public final Object context;
    public final Object eventScheduler;
    public final Object payload;

    public ActivityRatesBinding(Object scheduler) {
        this(null, scheduler, scheduler, null);
    }

    public ActivityRatesBinding(Object context, Object scheduler, Object eventScheduler, Object payload) {
        this.context = context;
        this.scheduler = scheduler;
        this.eventScheduler = eventScheduler;
        this.payload = payload;
    }

    /**
     * Sends the stored events of request's transport. No upload backend is registered for any
     * transport here, so, as for an unknown backend, the batch is dropped from the store rather
     * than retried forever. Returns how many events were dropped.
     */
    public int sendEvent(EventRequest request, int attempt) {
        SchedulerImpl store = (SchedulerImpl) scheduler;
        return (Integer) store.runGuarded(() -> {
            SQLiteDatabase database = store.openDatabase();
            return database.delete("events", "transport_name = ?", new String[] {request.transportName});
        });
    }
}
