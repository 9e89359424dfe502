package app.callbacks2;

import camera.MutableOptions;

/** Collects camera request options before they are frozen into a config. */
public final class CameraConfigBuilder {
    public final MutableOptions options = MutableOptions.create();

    public static CameraConfigBuilder create() {
        return new CameraConfigBuilder();
    }

    public void insertOption(ConfigKey key, Object value) {
        options.put(key, camera.Options.ALWAYS_OVERRIDE, value);
    }

    /** Sets the option, overriding any earlier value. */
    public void insert(ConfigKey key, Object value) {
        insertOption(key, value);
    }

    /** The option's value; IllegalArgumentException when it is not set. */
    public Object retrieve(ConfigKey key) {
        return options.get(key);
    }
}
