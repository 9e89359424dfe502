package cache;

import java.util.TreeSet;

/** One cached content: its id, its key, its metadata and the cached spans of it. */
public final class CacheEntry {

    public final int id;
    public final String key;
    public CacheMetadata metadata;
    public final TreeSet spans = new TreeSet();

    public CacheEntry(int id, String key, CacheMetadata metadata) {
        this.id = id;
        this.key = key;
        this.metadata = metadata;
    }
}
