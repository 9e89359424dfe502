package app.queued;

/** Steps queued on a handler, by kind; the ad streak session's answer (kind 14) is read by app.dispatch8.DispatchTask. */
public final class QueuedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public QueuedRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                return;
        }
    }
}
