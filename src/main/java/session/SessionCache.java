package session;

import java.util.HashMap;
import java.util.Map;

/** The payloads of a session, by source id. */
public class SessionCache {
    public static class Store {
        public final Map<Integer, Payload> entries = new HashMap<>();
    }

    public final Store store = new Store();
}
