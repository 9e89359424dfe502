/*
 * Wraps one value together with a mutable success flag, initially false.
 */
package app.recovery;

public final class ValueHolder {
    public final Object value;
    public boolean success;

    public ValueHolder(Object obj) {
        this.value = obj;
    }
}
