package eventmodel;

import java.util.HashMap;
import java.util.Map;

/** One event to send: its name, payload and the metadata backends add to it. */
public final class EventContext {
    public final String eventName;
    public final byte[] payload;
    public final Map<String, String> metadata = new HashMap<>();
    public final long eventMillis = System.currentTimeMillis();

    public EventContext(String eventName, byte[] payload) {
        this.eventName = eventName;
        this.payload = payload;
    }
}
