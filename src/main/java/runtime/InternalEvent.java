package runtime;

import java.util.Map;

/** An event as scheduled: transport, times, payload, code, product and extras. */
public final class InternalEvent {
    public final String transportName;
    public final Integer code;
    public final EncodedData payload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map<String, String> extras;
    public final Integer productId;

    public InternalEvent(String transportName, Integer code, EncodedData payload, long eventMillis, long uptimeMillis,
            Map<String, String> extras, Integer productId) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.extras = extras;
        this.productId = productId;
    }
}
