/*
 * Immutable pair of a freshness flag and a timestamp, both set at construction.
 */
package app.esim2;

public final class CacheStamp {
    public final boolean isFresh;
    public final long timestamp;

    public CacheStamp(boolean isFresh, long timestamp) {
        this.isFresh = isFresh;
        this.timestamp = timestamp;
    }
}
