/*
 * Runnable that throws a NullPointerException, through throw null, when the tracker has a
 * subscriber, and otherwise does nothing.
 */
package app.ads;

public final class FailFastRunnable implements Runnable {
    public final AppTracker tracker;

    public FailFastRunnable(final AppTracker appTracker) {
        this.tracker = appTracker;
    }

    @Override
    public final void run() {
        if (this.tracker.subscriber != null) {
            throw null;
        }
    }
}
