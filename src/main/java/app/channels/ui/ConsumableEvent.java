/*
 * Pairs one content object with a mutable handled flag, initially false.
 */
package app.channels.ui;

public final class ConsumableEvent {
    public boolean handled;
    public final Object content;

    public ConsumableEvent(Object content) {
        this.content = content;
    }
}
