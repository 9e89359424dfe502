package camera;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.callbacks2.CameraConfig;
import app.callbacks2.ConfigKey;

/** A read-only set of camera options. */
public class Options implements CameraConfig {
    /** Priorities an option can be set with; a higher one wins over a lower one. */
    public static final int OPTIONAL = 0;
    public static final int REQUIRED = 1;
    public static final int ALWAYS_OVERRIDE = 2;

    protected final Map<ConfigKey, Object> values;
    protected final Map<ConfigKey, Integer> priorities;

    protected Options(Map<ConfigKey, Object> values, Map<ConfigKey, Integer> priorities) {
        this.values = values;
        this.priorities = priorities;
    }

    public static Options copyOf(CameraConfig config) {
        Map<ConfigKey, Object> values = new LinkedHashMap<>();
        Map<ConfigKey, Integer> priorities = new LinkedHashMap<>();
        for (ConfigKey key : config.keys()) {
            values.put(key, config.get(key));
            priorities.put(key, config.priority(key));
        }
        return new Options(values, priorities);
    }

    @Override
    public Set<ConfigKey> keys() {
        return Collections.unmodifiableSet(values.keySet());
    }

    @Override
    public Object get(ConfigKey key) {
        if (!values.containsKey(key)) {
            throw new IllegalArgumentException("Option does not exist: " + key);
        }
        return values.get(key);
    }

    /** The value for key, or fallback when the key is not set. */
    public Object getOrDefault(ConfigKey key, Object fallback) {
        return values.containsKey(key) ? values.get(key) : fallback;
    }

    @Override
    public int priority(ConfigKey key) {
        Integer priority = priorities.get(key);
        if (priority == null) {
            throw new IllegalArgumentException("Option does not exist: " + key);
        }
        return priority;
    }
}
