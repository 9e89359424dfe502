package events;

/** Forwards events to its target. */
public class EventForwarder {
    public Object target;
}
