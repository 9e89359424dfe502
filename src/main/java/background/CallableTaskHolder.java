package background;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.tasks4.MultiTask;

/**
 * Runs callables on its own background thread: submit posts the UI runnable to the main thread,
 * runs the callable, and posts its result to the completion callback on the main thread (see
 * MultiTask's default case).
 */
public final class CallableTaskHolder {
    public final int kind;
    public final Object handler;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public CallableTaskHolder() {
        this(0);
    }

    public CallableTaskHolder(int kind) {
        this.kind = kind;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public CallableTaskHolder(Handler handler) {
        this.kind = 0;
        this.handler = handler;
    }

    public void submit(Runnable uiRunnable, Callable<?> backgroundCallable, Object callback) {
        executor.execute(new MultiTask(this, uiRunnable, backgroundCallable, callback, 14));
    }

    public void runTask(Runnable uiRunnable, Callable<?> backgroundCallable, Object callback) {
        submit(uiRunnable, backgroundCallable, callback);
    }
}
