package animations;

import java.util.List;

import keyframes.Item;

/** An animation over a single unchanging keyframe: always gives that keyframe's value. */
public class StaticKeyframeAnimation extends KeyframeAnimation {
    public final int kind;

    public StaticKeyframeAnimation(List<? extends Item> keyframes, int kind) {
        super(keyframes);
        this.kind = kind;
    }

    @Override
    public Object getValue() {
        return keyframes.isEmpty() ? null : keyframes.get(0).startValue;
    }
}
