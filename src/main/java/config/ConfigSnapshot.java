package config;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A fixed copy of a use case's options. */
public final class ConfigSnapshot {
    public final Map<String, Object> options;

    private ConfigSnapshot(Map<String, Object> options) {
        this.options = Collections.unmodifiableMap(options);
    }

    public static ConfigSnapshot copyOf(MutableConfig config) {
        return new ConfigSnapshot(new LinkedHashMap<>(config.options));
    }
}
