package qc;

/** Schedules the upload of a stored transport event. */
public interface UploadScheduler {
    /**
     * attempt counts from 1; force schedules even when an upload for the event is already
     * pending.
     */
    void schedule(EventRequest event, int attempt, boolean force);
}
