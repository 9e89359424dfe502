/*
 * Failed check-in outcome holding the exception behind it, which may be null.
 */
package app.checkin;

public final class CheckInFailure implements CheckInOutcome {
    public final Exception exception;

    public CheckInFailure(Exception exception) {
        super();
        this.exception = exception;
    }
}
