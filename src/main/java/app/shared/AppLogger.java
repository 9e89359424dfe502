package app.shared;

import java.util.concurrent.Executor;

/**
 * A listener registered on a Selection: the task, the executor it runs on and the next listener.
 */
public final class AppLogger {
    public final Runnable task;
    public final Executor executor;
    public AppLogger next;

    public AppLogger(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
