package config;

import java.util.LinkedHashMap;

/** Options of a camera use case by key, while they are being set. */
public class MutableConfig {
    public final LinkedHashMap<String, Object> options = new LinkedHashMap<>();

    public void insertOption(String key, Object value) {
        options.put(key, value);
    }

    /** The value set for key; throws IllegalArgumentException when it was never set. */
    public Object retrieveOption(String key) {
        if (!options.containsKey(key)) {
            throw new IllegalArgumentException("Option does not exist: " + key);
        }
        return options.get(key);
    }
}
