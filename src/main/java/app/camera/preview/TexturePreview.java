package app.camera.preview;

import android.view.Surface;

import java.util.concurrent.Executor;

/** A camera preview drawn on a texture: it answers the camera's request for a surface. */
public class TexturePreview {
    public SurfaceRequest surfaceRequest;

    /** The camera's request for a surface to draw the preview on. */
    public static class SurfaceRequest {
        public Surface surface;
        public Executor executor;
        public Object resultListener;

        /** Hands the surface over; the listener is told on the executor when it is released. */
        public void provideSurface(Surface surface, Executor executor, Object resultListener) {
            this.surface = surface;
            this.executor = executor;
            this.resultListener = resultListener;
        }
    }
}
