package app.outputs;

import android.view.Surface;

/** One output of a capture session: the surface frames are written to. */
public final class OutputSurface {
    public final Surface surface;

    public OutputSurface(Surface surface) {
        this.surface = surface;
    }
}
