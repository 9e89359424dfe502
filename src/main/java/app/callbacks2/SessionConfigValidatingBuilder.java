package app.callbacks2;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the session setups of the active use cases into one (CameraX's
 * SessionConfig.ValidatingBuilder). a adds one setup.
 */
public final class SessionConfigValidatingBuilder {
    public final List configs = new ArrayList();
    public final List surfaces = new ArrayList();

    /** Adds one setup (a SessionConfig; held as Object by the attach info). */
    public void a(Object config) {
        configs.add(config);
        surfaces.addAll(((SessionConfig) config).surfaces);
    }
}
