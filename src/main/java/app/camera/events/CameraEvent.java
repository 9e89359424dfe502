package app.camera.events;

/** An event reported by the camera. */
public class CameraEvent {
}
