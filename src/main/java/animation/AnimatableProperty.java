package animation;

import java.util.List;

import animations.KeyframeAnimation;

/** A value that is animated from keyframes: gives its keyframes and builds the animation over them. */
public interface AnimatableProperty {
    KeyframeAnimation createAnimation();

    List<?> getKeyframes();

    boolean isStatic();
}
