package app.listeners;

/**
 * The watchdog ContactLookup.startConnection runs: waitForConnection runs on the worker thread,
 * then onConnected on the main looper.
 */
public interface ServerConnectionCallback {
    void onConnected();

    /** Blocks the worker thread for as long as the connection is given. */
    void waitForConnection();
}
