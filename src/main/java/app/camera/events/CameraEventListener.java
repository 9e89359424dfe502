package app.camera.events;

/** Receives camera events. */
public interface CameraEventListener {
    void onEvent(CameraEvent event);
}
