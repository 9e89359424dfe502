package upstream;

/** What a loader does after a failed load: retry after a delay, or give up. */
public final class RetryDecision {
    public static final int RETRY = 0;
    public static final int RETRY_RESET_ERROR_COUNT = 1;
    public static final int DONT_RETRY = 2;

    public final long retryDelayMs;
    public final int type;
    public final boolean fatal;

    public RetryDecision(long retryDelayMs, int type, boolean fatal) {
        this.retryDelayMs = retryDelayMs;
        this.type = type;
        this.fatal = fatal;
    }

    public boolean isRetry() {
        return type == RETRY || type == RETRY_RESET_ERROR_COUNT;
    }
}
