package app.contacts.sync;

public class CallbackAdapter {
    /** The object this adapter reports to (a view model), when it has one. */
    public Object target;

    public CallbackAdapter() {
    }

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    /** Extra library versions registered for the user agent; guarded by the set itself. */
    public final java.util.HashSet<Object> libraryVersions = new java.util.HashSet<>();

    /** The modules this container holds, by the class they are asked for. */
    public final java.util.Map<Class<?>, Object> modules = new java.util.HashMap<>();

    /** The module registered for type, or null. */
    public Object getModule(Class<?> type) {
        return modules.get(type);
    }

    /** Events handed over for sending to the tracker, oldest first. */
    public final java.util.List<Object> trackedEvents = new java.util.ArrayList<>();

    /** Queues event for the tracker. */
    public void track(Object event) {
        synchronized (trackedEvents) {
            trackedEvents.add(event);
        }
    }
}
