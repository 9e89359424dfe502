/*
 * Adapts a drawable animation to the Transition start and stop contract, choosing by kind how to
 * drive it. Kind 0 calls the Animatable's own start and stop; every other kind casts the same
 * drawable to VectorAnimation and drives that instead, so for those kinds the object passed in
 * must also be a VectorAnimation.
 */
package app.animation;

import android.graphics.drawable.Animatable;

import transition.Transition;

import vector.VectorAnimation;

public final class AnimatableController
extends Transition {
    public final int kind;
    public final Animatable drawable;

    public AnimatableController(Animatable drawable, int kind) {
        this.kind = kind;
        this.drawable = drawable;
    }

    @Override
    public final void start() {
        // Only kind 0 returns early; any other value falls through to the VectorAnimation path
        // below.
        switch (this.kind) {
            case 0: {
                Animatable animatable = this.drawable;
                animatable.start();
                return;
            }
        }
        VectorAnimation vectorAnimation = (VectorAnimation) this.drawable;
        vectorAnimation.start();
    }

    @Override
    public final void stop() {
        // Same split as start, so start and stop always act on the same view of the drawable.
        switch (this.kind) {
            case 0: {
                Animatable animatable = this.drawable;
                animatable.stop();
                return;
            }
        }
        VectorAnimation vectorAnimation = (VectorAnimation) this.drawable;
        vectorAnimation.stop();
    }
}
