package app.checkin;

/**
 * The result of one check-in request: {@link CheckInSuccess} or {@link CheckInFailure}.
 */
public interface CheckInOutcome {
}
