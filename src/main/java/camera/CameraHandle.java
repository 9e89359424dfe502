package camera;

/**
 * Identity of one open/close round of a camera; a new handle is made each time the camera closes.
 */
public final class CameraHandle {
}
