package app.ui.input;

import android.animation.Animator;

/** An input whose state is reset when its animation ends, after which it fades back in. */
public abstract class InputWidget {
    /** Started after reset, to fade the input back in. */
    public Animator fadeAnimator;

    /** Puts the input back in its starting state. */
    public abstract void reset();
}
