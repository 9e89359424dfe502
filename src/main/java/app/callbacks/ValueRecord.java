package app.callbacks;

/**
 * Base of the app's record-like value classes; each subclass defines its own equals, hashCode and
 * toString over its fields.
 */
public abstract class ValueRecord {
    public ValueRecord(int unused) {
    }
}
