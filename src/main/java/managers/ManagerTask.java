package managers;

import com.pelrenor.app.db.DbWorker;

/** Steps built with a case id. 17: the worker's pending work runs. */
public final class ManagerTask implements Runnable {
    public final Object target;
    public final int kind;

    public ManagerTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 17) {
            Runnable work = ((DbWorker) target).pendingWork;
            if (work != null) {
                work.run();
            }
        }
    }
}
