package app.payload;

/**
 * Builds JSON text in a growable char buffer: array holds the text, size is how much is used.
 */
public final class JsonWriter {
    public char[] array = new char[128];
    public int size;

    /** Makes room for additional chars after position oldSize. */
    public void ensureCapacity(int oldSize, int additional) {
        int needed = oldSize + additional;
        if (array.length < needed) {
            char[] bigger = new char[Math.max(needed, array.length * 2)];
            System.arraycopy(array, 0, bigger, 0, Math.min(oldSize, array.length));
            array = bigger;
        }
    }

    public void write(String text) {
        ensureCapacity(size, text.length());
        text.getChars(0, text.length(), array, size);
        size += text.length();
    }

    @Override
    public String toString() {
        return new String(array, 0, size);
    }
}
