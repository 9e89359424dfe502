package cache;

/**
 * Hears whether a cached value was found. Its users know the two methods under two names each;
 * each name hands the call on to the other, so a listener implements one name of each pair.
 */
public interface CacheCallback {
    default void onCacheFound(String key, String value) {
        onCacheHit(key, value);
    }

    default void onCacheHit(String key, String value) {
        onCacheFound(key, value);
    }

    default void onCacheMissing(String key) {
        onCacheMiss(key);
    }

    default void onCacheMiss(String key) {
        onCacheMissing(key);
    }
}
