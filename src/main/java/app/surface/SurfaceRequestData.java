package app.surface;

import android.util.Size;

/** A request from the camera for a surface of the given resolution to draw the preview on. */
public final class SurfaceRequestData {
    public final Object resolution;

    public SurfaceRequestData(Size resolution) {
        this.resolution = resolution;
    }
}
