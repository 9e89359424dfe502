package app.client;

/** A request for a client call, with its options. */
public class ClientRequest {
    public Object options;
}
