package app.client;

/** A client's binding: the service descriptor and its configuration. */
public class ClientBinding {
    public Object descriptor;
    public Object config;
}
