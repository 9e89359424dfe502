package scheduling;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import scheduler.EventScheduler;

/** Runs scheduled work on one background thread, in order. */
public class SchedulerImpl implements EventScheduler {
    private final Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public void schedule(Runnable work) {
        executor.execute(work);
    }
}
