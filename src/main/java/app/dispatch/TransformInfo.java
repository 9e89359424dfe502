package app.dispatch;

import android.graphics.Rect;

/** How a camera surface is shown: its crop rectangle, rotation (holder) and target rotation. */
public final class TransformInfo {
    public final Rect region;
    public final int holder;
    public final int targetRotation;

    public TransformInfo(Rect region, int holder, int targetRotation) {
        this.region = region;
        this.holder = holder;
        this.targetRotation = targetRotation;
    }

    @Override
    public String toString() {
        return "TransformationInfo{cropRect=" + region + ", rotationDegrees=" + holder + ", targetRotation=" + targetRotation + "}";
    }
}
