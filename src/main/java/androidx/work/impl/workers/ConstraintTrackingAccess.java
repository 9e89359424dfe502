package androidx.work.impl.workers;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import java.lang.reflect.Field;

/**
 * Reaches ConstraintTrackingWorker's result future, lock and unmet flag (package-private in
 * work-runtime), and its parameters and delegate (private: reached by reflection).
 * work-runtime 2.7.1 has no public API for this: DispatchRunnable case 24 and h7.a_2 case 0 are the
 * worker's own setupAndRunConstraintTrackingWork() step and its listener (package-private), and
 * nothing public sets the result future or the delegate; startWork() only posts that step.
 */
public final class ConstraintTrackingAccess {
    private ConstraintTrackingAccess() {
    }

    public static SettableFuture<ListenableWorker.Result> future(ConstraintTrackingWorker worker) {
        return worker.mFuture;
    }

    public static Object lock(ConstraintTrackingWorker worker) {
        return worker.mLock;
    }

    public static boolean constraintsUnmet(ConstraintTrackingWorker worker) {
        return worker.mAreConstraintsUnmet;
    }

    public static WorkerParameters parameters(ConstraintTrackingWorker worker) {
        return (WorkerParameters) field(worker, "mWorkerParameters");
    }

    public static void setDelegate(ConstraintTrackingWorker worker, ListenableWorker delegate) {
        try {
            Field field = ConstraintTrackingWorker.class.getDeclaredField("mDelegate");
            field.setAccessible(true);
            field.set(worker, delegate);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object field(ConstraintTrackingWorker worker, String name) {
        try {
            Field field = ConstraintTrackingWorker.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(worker);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
