package app.jaltara;

import app.callbacks4.ExtendedShowState;

/** The schedule request failed: the server's label, or the error that stopped it. */
public final class FailedRequest implements ScheduleResult {
    public final ExtendedShowState request;
    public final String label;
    public final Exception error;

    public FailedRequest(ExtendedShowState request, String label, Exception error) {
        this.request = request;
        this.label = label;
        this.error = error;
    }
}
