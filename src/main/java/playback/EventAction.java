package playback;

/** What a listener does with a player event; kind tells which callback it calls. */
public final class EventAction {
    public final int kind;

    public EventAction(int kind) {
        this.kind = kind;
    }
}
