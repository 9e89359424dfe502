/*
 * Plays an AnimationDrawable frame by frame by animating its currentIndex property with an
 * ObjectAnimator. The constructor collects each frame's duration, in play order, into a
 * FrameInterpolator and sets the animator's length to their sum; start, stop and reverse then just
 * drive that animator.
 */
package app.animation;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

import transition.Transition;

public final class FrameAnimationController
extends Transition {
    public final boolean reversed;
    public final ObjectAnimator animator;

    public FrameAnimationController(AnimationDrawable drawable, boolean playReversed, boolean reversed) {
        int frameCount = drawable.getNumberOfFrames();
        // With playReversed the index runs from the last frame down to 0; for 5 frames that is 4
        // to 0, otherwise 0 to 4.
        int fromFrame = playReversed ? frameCount - 1 : 0;
        int toFrame = playReversed ? 0 : frameCount - 1;
        FrameInterpolator interpolator = new FrameInterpolator();
        int frames = drawable.getNumberOfFrames();
        interpolator.frameCount = frames;
        // Allocates the times buffer unless one of at least frames entries is already present.
        if (interpolator.frameTimes == null || interpolator.frameTimes.length < frames) {
            interpolator.frameTimes = new int[frames];
        }
        int[] frameTimes = interpolator.frameTimes;
        int totalDuration = 0;
        for (int index = 0; index < frames; index++) {
            // Times follow play order, so when playReversed slot 0 holds the last frame's
            // duration; durations 100, 200, 300 become 300, 200, 100, totalling 600.
            frameTimes[index] = drawable.getDuration(playReversed ? frames - index - 1 : index);
            totalDuration += frameTimes[index];
        }
        interpolator.totalDuration = totalDuration;
        ObjectAnimator animator = ObjectAnimator.ofInt(drawable, "currentIndex", fromFrame, toFrame);
        // Starting this animator cancels any other ObjectAnimator running on the same drawable and
        // property.
        animator.setAutoCancel(true);
        animator.setDuration(interpolator.totalDuration);
        animator.setInterpolator(interpolator);
        // This flag is only reported by isReversed; the animator's direction comes from
        // playReversed.
        this.reversed = reversed;
        this.animator = animator;
    }

    @Override
    public final boolean isReversed() {
        return this.reversed;
    }

    @Override
    public final void reverse() {
        this.animator.reverse();
    }

    @Override
    public final void start() {
        this.animator.start();
    }

    @Override
    public final void stop() {
        // Cancel leaves the drawable on whatever frame it had reached.
        this.animator.cancel();
    }
}
