package common;

import android.os.Handler;

import com.pelrenor.app.db.MultiRoleAdapter;

import java.util.concurrent.Executor;

/**
 * Executors built over a task executor, by kind:
 * 3 the main-thread executor: work is posted to the executor's main-thread handler.
 */
public final class TaskDispatcher implements Executor {
    public final Object owner;
    public final int kind;

    public TaskDispatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        ((Handler) ((MultiRoleAdapter) owner).secondary).post(command);
    }
}
