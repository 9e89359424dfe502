package transport;

import scheduling.Priority;

/** Where events go: the backend's name, its optional extras and the delivery priority. */
public final class BackendContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public BackendContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    /** The same destination with another delivery priority. */
    public BackendContext withPriority(Priority priority) {
        return new BackendContext(backendName, extras, priority);
    }
}
