// Stand-in for androidx.camera.core.CameraUnavailableException: the camera cannot be reached.
package androidx.camera.core;

public class CameraUnavailableException extends Exception {
    public CameraUnavailableException(Throwable cause) {
        super(cause);
    }
}
