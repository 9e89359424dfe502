package scheduling;

/** Runs a scheduled task when triggered. */
public final class TaskTrigger {
    /** A task that can be scheduled once at a time. */
    public interface Task {
        void execute();
    }

    /** The task with its scheduled flag. */
    public static final class ScheduledTask {
        public final Task work;
        public boolean scheduled;

        public ScheduledTask(Task work) {
            this.work = work;
        }

        public void execute() {
            work.execute();
        }
    }

    public final ScheduledTask task;

    public TaskTrigger(ScheduledTask task) {
        this.task = task;
    }
}
