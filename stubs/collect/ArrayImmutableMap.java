// Stand-in for Guava's RegularImmutableMap (R8-renamed, in the unserved ExoPlayer RTSP code): an insertion-ordered read-only map.
package collect;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ArrayImmutableMap<K, V> {
    @SuppressWarnings("rawtypes")
    public static final ArrayImmutableMap EMPTY = new ArrayImmutableMap<Object, Object>(Collections.emptyMap());

    private final Map<K, V> entries;

    public ArrayImmutableMap(Map<? extends K, ? extends V> entries) {
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<K, V>(entries));
    }

    public V get(Object key) { return entries.get(key); }

    public int size() { return entries.size(); }

    public Map<K, V> asMap() { return entries; }

    public Keys<K> keySet() { return new Keys<K>(entries.keySet()); }

    /** Guava's ImmutableSet of the keys, in insertion order. */
    public static final class Keys<K> {
        private final Iterable<K> keys;
        Keys(Iterable<K> keys) { this.keys = keys; }
        public Iterator<K> newIterator() { return keys.iterator(); }
    }
}
