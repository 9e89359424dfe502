package async;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Observer;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Runs a task on a background executor and hands its result to an observer on the main thread.
 * A task that throws is logged and delivers nothing.
 */
public final class TaskExecutor {
    public final int kind;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TaskExecutor(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void execute(Executor executor, Callable task, Observer callback) {
        executor.execute(() -> {
            try {
                Object result = task.call();
                mainHandler.post(() -> callback.onChanged(result));
            } catch (Exception e) {
                Log.w("TaskExecutor", "Background task failed", e);
            }
        });
    }
}
