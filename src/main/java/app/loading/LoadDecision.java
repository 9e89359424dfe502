package app.loading;

/** What a loader does after a failed load: retry or give up. */
public final class LoadDecision {
    public final boolean retry;

    public LoadDecision(boolean retry) {
        this.retry = retry;
    }
}
