package app.callbacks4;

public final class BoundedLruMap extends java.util.LinkedHashMap {
    public final int variant;

    public BoundedLruMap(int i, float f, boolean z, int i2) {
        super(i, f, z);
        this.variant = i2;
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
