package app.zoom;

import app.dispatch9.ZoomStateImpl;

/** A fixed copy of a zoom state: a is the zoom ratio. */
public final class ZoomResult {
    public final float a;
    public final float maxZoomRatio;
    public final float minZoomRatio;
    public final float linearZoom;

    public ZoomResult(float zoomRatio, float maxZoomRatio, float minZoomRatio, float linearZoom) {
        this.a = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    public static ZoomResult copyOf(ZoomStateImpl state) {
        return new ZoomResult(state.d(), state.a(), state.c(), state.b());
    }
}
