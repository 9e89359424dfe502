package app.checkin;

/**
 * Wraps one outcome; a null result is ignored by the observer after consuming.
 */
public final class CheckInEvent {
    public final CheckInOutcome result;
    // Set once the result has been handed to an observer.
    public boolean consumed = false;

    public CheckInEvent(CheckInOutcome result) {
        this.result = result;
    }
}
