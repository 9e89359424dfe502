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
}
