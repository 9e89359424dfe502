package app.dispatch;

import android.util.Rational;

/** A metering point in normalized [0, 1] coordinates, with its size as a fraction of the frame. */
public final class MeteringPointWrapper {
    public final float x;
    public final float y;
    public final float size;
    /** The aspect ratio of the surface the point was taken on, or null for the crop region's. */
    public final Rational surfaceAspectRatio;

    public MeteringPointWrapper(float x, float y, float size, Rational surfaceAspectRatio) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.surfaceAspectRatio = surfaceAspectRatio;
    }
}
