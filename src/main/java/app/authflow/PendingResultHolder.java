package app.authflow;

import com.google.android.gms.tasks.Task;

/**
 * A sign-in result that arrived while no one was waiting for it (the activity was recreated):
 * the task and the time it was stored, so a later caller can pick it up while it is fresh.
 */
public final class PendingResultHolder {
    public Task task;
    public long timestamp;

    public void set(Task task) {
        this.task = task;
        this.timestamp = System.currentTimeMillis();
    }

    public void clear() {
        this.task = null;
        this.timestamp = 0L;
    }
}
