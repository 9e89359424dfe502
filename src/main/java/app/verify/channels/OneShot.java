package app.verify.channels;

/**
 * Holds a value that can be taken once; later calls return null.
 */
public final class OneShot {
    public final Object value;
    public boolean consumed;

    public OneShot(Object value) {
        this.value = value;
    }

    public Object take() {
        // When value itself is null, the first call also returns null.
        if (consumed) return null;
        consumed = true;
        return value;
    }
}
