package app.callbacks2;

import camera.Options;

/** Frozen camera options. */
public final class ConfigOptions {
    private ConfigOptions() {}

    public static CameraConfig from(CameraConfigBuilder builder) {
        return Options.copyOf(builder.options);
    }
}
