// Stand-in for a camera library internal (R8-renamed): builds the mutable options of a capture session.
package camera;

import cameraconfig.MutableOptions;

public interface OptionsBuilder {
    MutableOptions createSession();
}
