package app.recovery;

/** A message a recovery screen shows once: its text, kind, severity, retry count and whether it ends the flow. */
public final class StatusMessage {
    public final String message;
    public final int kind;
    public final int severity;
    public final int retryCount;
    public final boolean terminal;

    public StatusMessage(String message, int kind, int severity, int retryCount, boolean terminal) {
        this.message = message;
        this.kind = kind;
        this.severity = severity;
        this.retryCount = retryCount;
        this.terminal = terminal;
    }
}
