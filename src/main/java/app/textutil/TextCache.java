package app.textutil;

import java.util.HashMap;
import java.util.Map;

/**
 * Text computed once and kept for reuse, by key.
 */
public final class TextCache {
    private final Map<String, CharSequence> entries = new HashMap<>();

    public synchronized CharSequence get(String key) {
        return entries.get(key);
    }

    public synchronized void put(String key, CharSequence text) {
        entries.put(key, text);
    }
}
