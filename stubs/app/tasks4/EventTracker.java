// Stand-in for the Facebook SDK's app-event trackers: the feature is switched on, nothing is tracked or sent.
package app.tasks4;

import java.util.concurrent.atomic.AtomicBoolean;

public final class EventTracker {
    /** Set once the tracker has been started. */
    public static final AtomicBoolean started = new AtomicBoolean(false);
    public static final EventTracker tracker = new EventTracker();
    public static boolean enabled;
    public boolean running;

    private EventTracker() {
    }

    public static void enable() {
        enabled = true;
    }

    public void start() {
        running = true;
    }
}
