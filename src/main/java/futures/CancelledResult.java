package futures;

/**
 * The value a ResultFuture holds once cancelled.
 */
public final class CancelledResult {
    public final boolean interrupted;

    public CancelledResult(boolean interrupted) {
        this.interrupted = interrupted;
    }
}
