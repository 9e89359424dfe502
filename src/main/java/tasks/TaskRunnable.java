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

    public TaskRunnable(DefaultEventScheduler scheduler, BackendContext target, ScheduleCallback callback,
            InternalEvent event, int kind) {
        this.scheduler = scheduler;
        this.target = target;
        this.callback = callback;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object backend = scheduler.backendLookup == null ? null : scheduler.backendLookup.get(target.backendName);
        if (backend == null) {
            callback.onSchedule(new IllegalArgumentException(
                    "Transport backend '" + target.backendName + "' is not registered"));
            return;
        }
        callback.onSchedule(null);
    }
}
