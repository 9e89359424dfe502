package app.retry;

import d7.ActivityRatesBinding;
import qc.EventRequest;
import qc.UploadScheduler;

/**
 * Run in the event store's guard when no network is connected: schedules the upload of request
 * again through the uploader's UploadScheduler, as the next attempt.
 */
public final class RetryTask implements yc.Callable {
    public final ActivityRatesBinding uploader;
    public final EventRequest request;
    public final int attempt;

    public RetryTask(ActivityRatesBinding uploader, EventRequest request, int attempt) {
        this.uploader = uploader;
        this.request = request;
        this.attempt = attempt;
    }

    @Override
    public Object execute() {
        ((UploadScheduler) uploader.payload).schedule(request, attempt + 1, false);
        return null;
    }
}
