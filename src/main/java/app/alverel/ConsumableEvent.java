package app.alverel;

/** Wraps a value so that observers handle it only once. */
public final class ConsumableEvent {
    /**
     * Set to true by the first observer that takes the content. Nothing here resets it.
     */
    public boolean handled;
    public final Object content;

    public ConsumableEvent(Object content) {
        this.content = content;
    }
}
