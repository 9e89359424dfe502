package app.loading;

/** Runs load tasks; the decisions a load error callback can return. */
public final class TaskLoader {
    /** Do not retry; the error is not fatal. */
    public static final LoadErrorDecision NO_RETRY = new LoadErrorDecision(LoadErrorDecision.DONT_RETRY, -9223372036854775807L);
    /** Do not retry; the error ends loading. */
    public static final LoadErrorDecision FATAL = new LoadErrorDecision(LoadErrorDecision.DONT_RETRY_FATAL, -9223372036854775807L);

    private TaskLoader() {
    }
}
