package keyframes;

import android.view.animation.Interpolator;

/** One keyframe: the value at its start and end frames and how it moves between them. */
public class Item {
    public Object startValue;
    public Object endValue;
    public Interpolator interpolator;
    public float startFrame;
    public Float endFrame;

    public Item(Object value) {
        this.startValue = value;
        this.endValue = value;
    }

    public Item(Object startValue, Object endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /** A keyframe whose value never changes. */
    public boolean isStatic() {
        return interpolator == null && (startValue == null ? endValue == null : startValue.equals(endValue));
    }
}
