// Stand-in for Firebase Crashlytics' EventMetadata (R8-renamed; not served): session, time and extra keys of an event.
package crashdata;

import java.util.Map;

public class EventMetadata {
    public final String sessionId;
    public final long timestampSeconds;
    public final Map<String, String> additionalCustomKeys;

    @SuppressWarnings("unchecked")
    public EventMetadata(String sessionId, long timestampSeconds, Map additionalCustomKeys) {
        this.sessionId = sessionId;
        this.timestampSeconds = timestampSeconds;
        this.additionalCustomKeys = additionalCustomKeys;
    }
}
