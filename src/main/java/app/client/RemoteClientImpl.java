package app.client;

import app.forwarding.ResultForwarder;
import app.handlers.BoundHandler;
import app.service.ServiceRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A remote-service client. With no service bound on this machine, a request sent through it is
 * kept, and its result never arrives.
 */
public class RemoteClientImpl implements RemoteClient {
    public KeyBuilder keyBuilder = (config, descriptor) -> String.valueOf(config) + ":" + descriptor;
    public BoundHandler primaryHandler;
    public BoundHandler secondaryHandler;
    public BoundHandler tertiaryHandler;
    public final List<Object[]> sent = new ArrayList<>();

    public void send(ServiceRequest request, ResultForwarder forwarder) {
        sent.add(new Object[]{request, forwarder});
    }

    /** Builds the key a handler is registered under. */
    public interface KeyBuilder {
        String buildKey(Object config, Object descriptor);
    }
}
