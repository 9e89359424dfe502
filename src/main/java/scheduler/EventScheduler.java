package scheduler;

/** Runs scheduled work. */
public interface EventScheduler {
    void schedule(Runnable work);
}
