package options;

import java.util.HashMap;
import java.util.Map;

/** Options for one image load, by name. */
public final class LoadOptions {
    private final Map<String, Object> values = new HashMap<>();

    public LoadOptions set(String name, Object value) {
        values.put(name, value);
        return this;
    }

    public Object get(String name) {
        return values.get(name);
    }
}
