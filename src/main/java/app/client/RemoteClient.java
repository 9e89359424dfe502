package app.client;

/** A client of a remote service. */
public interface RemoteClient {
}
