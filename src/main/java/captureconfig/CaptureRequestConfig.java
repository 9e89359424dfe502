package captureconfig;

import java.util.Set;

import app.callbacks2.CameraConfig;
import app.callbacks2.ConfigKey;

/** The capture-request options of a camera config (keys named "camera2.captureRequest.option.*"). */
public final class CaptureRequestConfig implements CameraConfig {
    private final CameraConfig config;

    public CaptureRequestConfig(CameraConfig config) {
        this.config = config;
    }

    @Override
    public Set<ConfigKey> keys() {
        return config.keys();
    }

    @Override
    public Object get(ConfigKey key) {
        return config.get(key);
    }

    @Override
    public int priority(ConfigKey key) {
        return config.priority(key);
    }
}
