/*
 * A LinkedHashMap that drops its eldest entry whenever an insert pushes the size past a cap: 256
 * for variant 0 and 4 for any other variant.
 */
package app.callbacks4;

public final class BoundedLruMap extends java.util.LinkedHashMap {
    public final int variant;

    public BoundedLruMap(int initialCapacity, float loadFactor, boolean accessOrder, int variant) {
        super(initialCapacity, loadFactor, accessOrder);
        this.variant = variant;
    }

    @Override // java.util.LinkedHashMap
    public final boolean removeEldestEntry(java.util.Map.Entry entry) {
        switch (this.variant) {
            case 0:
                return size() > 256;
            default:
                return size() > 4;
        }
    }
}
