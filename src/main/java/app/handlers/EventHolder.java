package app.handlers;

/** Holds the dispatcher that coded events are handed to. */
public final class EventHolder {
    public Object dispatcher;

    public EventHolder(Object dispatcher) {
        this.dispatcher = dispatcher;
    }
}
