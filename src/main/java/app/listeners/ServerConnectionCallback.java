package app.listeners;

/**
 * Work that ContactLookup.startConnection runs in two steps: runInBackground on a worker thread,
 * then onConnected on the main looper.
 */
public interface ServerConnectionCallback {
    void onConnected();

    /** The worker-thread step (a load, or a wait); onConnected follows on the main looper. */
    void runInBackground();
}
