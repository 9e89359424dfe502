package helpers;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executor of the background tasks, by kind: 11 runs them one after another on a shared
 * background thread (uploads and inbox refreshes of the chat screen keep their order).
 */
public final class TaskExecutor implements Executor {
    static final ExecutorService serial = Executors.newSingleThreadExecutor();

    public final int kind;

    public TaskExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        serial.execute(command);
    }
}
