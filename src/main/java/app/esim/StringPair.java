/*
 * Pairs a fixed key and value with a selected flag that starts false.
 */
package app.esim;

public final class StringPair {
    public final String key;
    public boolean selected = false;
    public final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
