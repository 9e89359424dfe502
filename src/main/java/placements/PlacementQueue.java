package placements;

import java.util.ArrayDeque;

/** Placement requests waiting for the survey SDK to get ready. */
public class PlacementQueue {
    public final ArrayDeque<Runnable> requestQueue = new ArrayDeque<>();

    /** Runs the waiting requests in the order they came. */
    public synchronized void drain() {
        Runnable next;
        while ((next = requestQueue.poll()) != null) {
            next.run();
        }
    }
}
