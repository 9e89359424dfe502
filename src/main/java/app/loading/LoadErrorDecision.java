package app.loading;

/** What a loader does after a load error: retry (after retryDelayMs) or not, and whether it counts. */
public final class LoadErrorDecision {
    public static final int RETRY = 0;
    public static final int RETRY_RESET_ERROR_COUNT = 1;
    public static final int DONT_RETRY = 2;
    public static final int DONT_RETRY_FATAL = 3;

    public final int type;
    public final long retryDelayMs;

    public LoadErrorDecision(int type, long retryDelayMs) {
        this.type = type;
        this.retryDelayMs = retryDelayMs;
    }

    public boolean isRetry() {
        return type == RETRY || type == RETRY_RESET_ERROR_COUNT;
    }
}
