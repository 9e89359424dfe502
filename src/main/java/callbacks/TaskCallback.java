package callbacks;

import java.util.function.Consumer;

import app.callbacks.AnalyticsLogger;

/**
 * Result callback of a background task run through the task runner, by kind: 28 (the chat image
 * upload) reports a task that ended in an exception; other results need nothing more.
 */
public final class TaskCallback implements Consumer<Object> {
    public final int kind;

    public TaskCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        if (result instanceof Exception) {
            AnalyticsLogger.getInstance().reportError((Exception) result);
        }
    }
}
