package app.dispatch9;

import app.dispatch.ZoomState;

/**
 * Holds a zoom range that is fixed at construction, plus the current ratio and its linear form.
 */
public final class ZoomStateImpl implements ZoomState {

    public float mZoomRatio;
    public float mLinearZoom;
    public final float mMaxZoomRatio;
    public final float mMinZoomRatio;

    public ZoomStateImpl(float maxZoomRatio, float minZoomRatio) {
        mMaxZoomRatio = maxZoomRatio;
        mMinZoomRatio = minZoomRatio;
    }

    /** Returns the maximum zoom ratio. */
    @Override
    public final float a() {
        return mMaxZoomRatio;
    }

    /** Returns the minimum zoom ratio. */
    @Override
    public final float c() {
        return mMinZoomRatio;
    }

    /** Returns the current zoom ratio. */
    @Override
    public final float d() {
        return mZoomRatio;
    }

    /** Returns the current linear zoom in [0, 1]. */
    @Override
    public final float b() {
        return mLinearZoom;
    }


    public final void setZoomRatio(float zoomRatio) {
        float max = mMaxZoomRatio;
        float min = mMinZoomRatio;
        // Out-of-range ratios throw before any field changes, so a failed call keeps the previous
        // state.
        if (zoomRatio > max || zoomRatio < min) {
            throw new IllegalArgumentException(
                    "Requested zoomRatio " + zoomRatio + " is not within valid range [" + min + " , "
                            + max + "]");
        }

        mZoomRatio = zoomRatio;
        float linearZoom = 0;
        // With max equal to min the range is a single point: linearZoom stays 0, which also avoids
        // dividing by zero below.
        if (max != min) {
            // Exact endpoints bypass the formula so float rounding cannot give values just off 1
            // or 0.
            if (zoomRatio == max) {
                linearZoom = 1f;
            } else if (zoomRatio != min) {
                // The normalized linearZoom is inverse zoom ratio: linearZoom 0 is mapped to min zoom
                // ratio, linearZoom 1 is mapped to max zoom ratio.
                //   linearZoom = (1.0f / zoomRatio - 1.0f / min) / (1.0f / max - 1.0f / min).
                float invM = 1f / min;
                // Example: min 1, max 4, ratio 2 gives (0.5 - 1) / (0.25 - 1) = 0.667.
                linearZoom = (1f / zoomRatio - invM) / (1f / max - invM);
            }
        }

        mLinearZoom = linearZoom;
    }
}
