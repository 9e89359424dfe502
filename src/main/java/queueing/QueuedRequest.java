package queueing;

import java.util.ArrayDeque;

/** Puts a pending request on its queue when run. */
public final class QueuedRequest implements Runnable {
    private final ArrayDeque<Runnable> queue;
    private final Runnable pending;

    public QueuedRequest(ArrayDeque<Runnable> queue, Runnable pending) {
        this.queue = queue;
        this.pending = pending;
    }

    @Override
    public void run() {
        synchronized (queue) {
            queue.offer(pending);
        }
    }
}
