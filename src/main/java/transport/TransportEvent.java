package transport;

import scheduling.Priority;

/**
 * One event to send: its payload, priority and, optionally, the product it belongs to.
 */
public final class TransportEvent {
    public final Object payload;
    public final Priority priority;
    public final ProductInfo productData;

    public TransportEvent(Object payload, Priority priority, ProductInfo productData) {
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.payload = payload;
        this.priority = priority;
        this.productData = productData;
    }
}
