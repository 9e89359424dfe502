package collections;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A map that cannot be changed after it is built; keys keep the order they were added in. */
public class ImmutableMap extends AbstractMap<Object, Object> {
    public static final ImmutableMap EMPTY = new ImmutableMap(Collections.emptyMap());

    private final Map<Object, Object> entries;

    protected ImmutableMap(Map<Object, Object> entries) {
        this.entries = entries;
    }

    /** A read-only copy of the entries, in order. */
    public static ImmutableMap copyOf(Map<?, ?> entries) {
        return new ImmutableMap(Collections.unmodifiableMap(new LinkedHashMap<Object, Object>(entries)));
    }

    @Override
    public Object get(Object key) {
        return entries.get(key);
    }

    @Override
    public Set<Entry<Object, Object>> entrySet() {
        return entries.entrySet();
    }
}
