package uploads;

import scheduling.Priority;

/**
 * A transport event to upload: backend name, payload and priority.
 */
public final class EventRequest {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public EventRequest(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public EventRequest withPriority(Priority priority) {
        return new EventRequest(backendName, extras, priority);
    }
}
