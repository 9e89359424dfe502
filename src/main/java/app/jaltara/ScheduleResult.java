package app.jaltara;

/**
 * The outcome of one schedule request: PayloadResult when the server accepted it, FailedRequest
 * otherwise.
 */
public interface ScheduleResult {
}
