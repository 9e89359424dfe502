package listeners;

/** An event kept until it can be handled: its type and data. */
public class PendingEvent {
    public final int type;
    public final Object data;

    public PendingEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
