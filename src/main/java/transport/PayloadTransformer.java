package transport;

/** Turns an event payload into the bytes that are sent. */
public interface PayloadTransformer {
    Object apply(Object payload);
}
