package w3;

/**
 * A query over stored events; kind names which one (28: every pending event).
 */
public final class Event {
    public final int kind;

    public Event(int kind) {
        this.kind = kind;
    }
}
