/*
 * Immutable pair of a double value and a flag saying whether that value is valid.
 */
package app.contacts2;

public final class TimedValue {

    public final double value;
    public final boolean valid;

    public TimedValue(double value, boolean valid) {
        this.value = value;
        this.valid = valid;
    }
}
