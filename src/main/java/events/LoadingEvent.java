package events;

import app.checkin.CheckInOutcome;

/**
 * The check-in outcome posted while a check-in request is running. It is neither success nor
 * failure, so the result observer consumes it and shows nothing.
 */
public final class LoadingEvent implements CheckInOutcome {
}
