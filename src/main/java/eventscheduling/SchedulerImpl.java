package eventscheduling;

/** Runs event-store work one piece at a time. */
public final class SchedulerImpl {
    private final Object lock = new Object();

    public void runCriticalSection(Runnable work) {
        synchronized (lock) {
            work.run();
        }
    }
}
