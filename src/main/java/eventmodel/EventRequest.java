package eventmodel;

/** Where an event goes: the backend that uploads it and its priority. */
public final class EventRequest {
    public final String backendName;
    public final int priority;

    public EventRequest(String backendName, int priority) {
        this.backendName = backendName;
        this.priority = priority;
    }
}
