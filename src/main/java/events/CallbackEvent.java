package events;

/**
 * An event a camera reports to its capture callbacks: what happened (kind) and its payload.
 */
public final class CallbackEvent {
    public final int kind;
    public final Object payload;

    public CallbackEvent(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
}
