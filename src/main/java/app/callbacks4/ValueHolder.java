/*
 * Holds one fixed value together with a mutable boolean flag.
 */
package app.callbacks4;

public final class ValueHolder {
    public final Object value;
    public boolean flag;

    public ValueHolder(Object value) {
        super();
        this.value = value;
    }
}
