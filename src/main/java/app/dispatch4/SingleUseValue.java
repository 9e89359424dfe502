/*
 * Hands out its value once through take(); every later call returns null.
 */
package app.dispatch4;

public final class SingleUseValue {
    public final Object value;
    public boolean consumed;

    public SingleUseValue(Object value) {
        this.value = value;
    }

    public final Object take() {
        if (this.consumed) {
            return null;
        } else {
            this.consumed = true;
            return this.value;
        }
    }
}
