package camera;

import java.util.LinkedHashMap;

import app.callbacks2.CameraConfig;
import app.callbacks2.ConfigKey;

/** Camera options that can be changed; a value set with a lower priority than the stored one is ignored. */
public class MutableOptions extends Options {
    protected MutableOptions() {
        super(new LinkedHashMap<>(), new LinkedHashMap<>());
    }

    public static MutableOptions create() {
        return new MutableOptions();
    }

    public static MutableOptions from(CameraConfig config) {
        MutableOptions options = new MutableOptions();
        for (ConfigKey key : config.keys()) {
            options.put(key, config.priority(key), config.get(key));
        }
        return options;
    }

    public void put(ConfigKey key, int priority, Object value) {
        Integer stored = priorities.get(key);
        if (stored != null && stored > priority) {
            return;
        }
        values.put(key, value);
        priorities.put(key, priority);
    }

    public void insert(ConfigKey key, Object value) {
        put(key, OPTIONAL, value);
    }
}
