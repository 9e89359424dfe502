package app.verify.channels;

/**
 * Holds a value that can be taken once; later calls return null.
 */
public final class OneShot<T> {
    public final T value;
    public boolean consumed;

    public OneShot(T value) {
        this.value = value;
    }

    public T take() {
        // When value itself is null, the first call also returns null.
        if (consumed) return null;
        consumed = true;
        return value;
    }
}
