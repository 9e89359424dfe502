package tasks;

import runtime.InternalEvent;
import scheduling.DefaultEventScheduler;
import transport.BackendContext;
import transport.ScheduleCallback;

/**
 * Scheduler work run on its executor, by kind:
 * 10 sends one event: the backend named by the target is looked up, and the callback hears a
 *   failure when it is not registered.
 */
public final class TaskRunnable implements Runnable {
    public final DefaultEventScheduler scheduler;
    public final BackendContext target;
    public final ScheduleCallback callback;
    public final InternalEvent event;
    public final int kind;
    /** The object of an owner task (kinds 13 and 18); null for scheduler work. */
    public final Object owner;

    public TaskRunnable(DefaultEventScheduler scheduler, BackendContext target, ScheduleCallback callback,
            InternalEvent event, int kind) {
        this.scheduler = scheduler;
        this.target = target;
        this.callback = callback;
        this.event = event;
        this.kind = kind;
        this.owner = null;
    }

    /**
     * Owner tasks: 13 tells a NumbersViewModel its load failed; 18 writes a Crashlytics user id
     * that changed to disk.
     */
    public TaskRunnable(Object owner, int kind) {
        this.scheduler = null;
        this.target = null;
        this.callback = null;
        this.event = null;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner != null) {
            if (kind == 13) {
                ((dialer.NumbersViewModel) owner).onLoadFailed();
            } else if (kind == 18) {
                ((reporting.ReportHolder) owner).writeUserIdIfNeeded();
            }
            return;
        }
        Object backend = scheduler.backendLookup == null ? null : scheduler.backendLookup.get(target.backendName);
        if (backend == null) {
            callback.onSchedule(new IllegalArgumentException(
                    "Transport backend '" + target.backendName + "' is not registered"));
            return;
        }
        callback.onSchedule(null);
    }
}
