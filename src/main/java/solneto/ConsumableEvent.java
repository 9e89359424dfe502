/*
 * Wraps a value with a flag so that observers act on it only once.
 */
package solneto;

public final class ConsumableEvent<T> {
    public final T content;
    public boolean consumed;

    public ConsumableEvent(T content) {
        this.content = content;
    }

}
