package app.callbacks2;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera use case's session setup (CameraX's SessionConfig): the
 * surfaces it streams to.
 */
public final class SessionConfig {
    public final List surfaces = new ArrayList();
}
