package camera;

import completer.Deferred;

/**
 * Work a camera hands a completer to. Kind 0 is the release: the controller keeps the completer
 * and completes it once the camera is released.
 */
public final class CameraTask {
    public final CameraController controller;
    public final int kind;

    public CameraTask(CameraController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    public Object attachCompleter(Deferred deferred) {
        controller.releaseCompleter = deferred;
        return "Release[request=" + controller.hashCode() + "]";
    }
}
