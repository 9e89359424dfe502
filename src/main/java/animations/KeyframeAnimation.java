package animations;

import java.util.List;

import keyframes.Item;

/** Animates a value along its keyframes as the progress moves from 0 to 1. */
public abstract class KeyframeAnimation {
    protected final List<? extends Item> keyframes;
    protected float progress;

    protected KeyframeAnimation(List<? extends Item> keyframes) {
        this.keyframes = keyframes;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
    }

    public abstract Object getValue();
}
