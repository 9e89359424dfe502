package app.ui;

/** A list row known by its key and shown by its value (ListDiffCallback's default mode). */
public final class KeyedItem {
    public final Object key;
    public final Object value;

    public KeyedItem(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
