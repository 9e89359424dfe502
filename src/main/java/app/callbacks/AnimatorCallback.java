/*
 * Adapts one animator listener class to many animation jobs: the constructor fixes a kind code and
 * a target object, and each animator callback switches on that kind, casts the target to the type
 * that kind expects and acts on it. Start events act only for kind 6, repeat events only for kind
 * 10, and end events for kinds 0 to 9; any other pairing falls through to the empty adapter
 * method. A target of the wrong type for its kind fails with a ClassCastException when the event
 * arrives.
 */
package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.dispatch.DispatchRunnable;
import app.ui.input.InputWidget;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import motion.MotionTarget;
import holders.ListHolder;
import slide.SlideHelper;
import animation.AnimationListener;
import animation.CarouselState;

public final class AnimatorCallback extends AnimatorListenerAdapter {

    public final int kind;
    /**
     * Cast at event time according to the kind, so its runtime type must match the kind chosen at
     * construction; only kind 8 accepts null.
     */
    public final Object target;

    public AnimatorCallback(Object target, int kind) { super(); this.kind = kind; this.target = target; }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (kind) {
            case 6 -> {
                ListHolder holder = (ListHolder) target;
                // The listener list is copied before the loop so a listener that adds or removes
                // listeners from its own callback cannot disturb this iteration.
                List listeners2 = new ArrayList<>(holder.listeners);
                for (int i = 0, size = listeners2.size(); i < size; ++i) {
                    AnimationListener listener = (AnimationListener) listeners2.get(i);
                    listener.onStart(holder);
                }
            } default -> super.onAnimationStart(animation);
        }

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0 -> ((DispatchRunnable)target).run();
            case 1 -> {
                SideSheetBehavior b = (SideSheetBehavior) target;
                b.w(5);
                if (b.p != null && b.p.get() != null) {
                    ((View)b.p.get()).requestLayout();
                }
            }
            case 2 -> {
                InputWidget b = (InputWidget) target;
                b.reset();
                b.fadeAnimator.start();
            }
            case 3 -> {
                ((MotionTarget)target).onMotionEnd();
                // Detaches itself after the end callback, so a later run of the same animator does
                // not call onMotionEnd again.
                animation.removeListener(this);
            }
            case 4 -> {
                // currentAnimator is private in the served library, so it is cleared by reflection.
                try {
                    java.lang.reflect.Field animator = HideBottomViewOnScrollBehavior.class.getDeclaredField("currentAnimator");
                    animator.setAccessible(true);
                    animator.set(target, null);
                } catch (ReflectiveOperationException e) {
                    // A missing or inaccessible field becomes an unchecked failure at animation
                    // end rather than being ignored.
                    throw new IllegalStateException(e);
                }
            }
            case 5 -> ((HideViewOnScrollBehavior)target).k = null;
            case 6 -> {
                ListHolder holder = (ListHolder) target;
                List listeners2 = new ArrayList<>(holder.listeners);
                for (int i = 0, size = listeners2.size(); i < size; ++i) {
                    AnimationListener listener = (AnimationListener) listeners2.get(i);
                    listener.onEnd(holder);
                }
            }
            case 7 -> {
                BottomSheetBehavior b = (BottomSheetBehavior) target;
                // setStateInternal and viewRef are package-private in the served library, so they
                // are reached by reflection.
                try {
                    java.lang.reflect.Method setStateInternal = BottomSheetBehavior.class.getDeclaredMethod("setStateInternal", int.class);
                    setStateInternal.setAccessible(true);
                    setStateInternal.invoke(b, 5);
                    java.lang.reflect.Field viewRef = BottomSheetBehavior.class.getDeclaredField("viewRef");
                    viewRef.setAccessible(true);
                    java.lang.ref.WeakReference ref = (java.lang.ref.WeakReference) viewRef.get(b);
                    if (ref != null && ref.get() != null) {
                        ((View) ref.get()).requestLayout();
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            case 8 -> {
                Runnable next = (Runnable) target;
                // A null runnable target is allowed here and is simply skipped.
                if (next != null) {
                    next.run();
                }
            }
            case 9 -> {
                SlideHelper b2 = (SlideHelper) target;
                // The view's translation and the helper's own offset both return to zero, so the
                // two agree after the slide finishes.
                b2.view.setTranslationY(0.0f);
                b2.setOffset(0.0f);
            }
            default -> super.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        switch (kind) {
            case 10 -> {
                super.onAnimationRepeat(animation);
                CarouselState b = (CarouselState) target;
                // Wraps the frame index on each repeat: with three frames the index goes 0, 1, 2,
                // 0. An empty frames array makes the modulo throw ArithmeticException.
                b.index = (b.index + 1) % b.config.frames.length;
                b.invalidated = true;
            }
            default -> super.onAnimationRepeat(animation);
        }
    }
}
