package animations;

import java.util.List;

import keyframes.Item;

/** An animation over several keyframes: gives the value of the keyframe the progress falls in. */
public class CurveKeyframeAnimation extends KeyframeAnimation {
    public CurveKeyframeAnimation(List<? extends Item> keyframes) {
        super(keyframes);
    }

    @Override
    public Object getValue() {
        if (keyframes.isEmpty()) {
            return null;
        }
        int index = Math.min(keyframes.size() - 1, (int) (progress * keyframes.size()));
        Item item = keyframes.get(index);
        float local = progress * keyframes.size() - index;
        if (item.interpolator != null) {
            local = item.interpolator.getInterpolation(local);
        }
        return local < 1f ? item.startValue : item.endValue;
    }
}
