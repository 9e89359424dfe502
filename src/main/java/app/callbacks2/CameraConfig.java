package app.callbacks2;

import java.util.Set;

/** Camera options by key, each with the priority it was set with. */
public interface CameraConfig {
    Set<ConfigKey> keys();

    /** The value for key; IllegalArgumentException when the key is not set. */
    Object get(ConfigKey key);

    int priority(ConfigKey key);
}
