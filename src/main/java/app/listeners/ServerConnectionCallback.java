package app.listeners;

/** Told when the server connection that ContactLookup.startConnection waits for is up. */
public interface ServerConnectionCallback {
    void onConnected();
}
