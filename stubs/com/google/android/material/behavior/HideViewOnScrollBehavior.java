// Stand-in for material's HideViewOnScrollBehavior (not in any served material): slides the view off its bottom edge while content scrolls down, back on scroll up.
package com.google.android.material.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class HideViewOnScrollBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_SCROLLED_OUT = 1;
    public static final int STATE_SCROLLED_IN = 2;

    /** The running slide animation, cleared when it ends (R8 name {@code k}). */
    public ViewPropertyAnimator k;
    private int state = STATE_SCROLLED_IN;
    private int height;

    public HideViewOnScrollBehavior() {}

    public HideViewOnScrollBehavior(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int margin = lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).bottomMargin : 0;
        height = child.getMeasuredHeight() + margin;
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout layout, @NonNull V child, @NonNull View directTargetChild,
                                       @NonNull View target, int nestedScrollAxes, int type) {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout layout, @NonNull V child, @NonNull View target, int dxConsumed,
                               int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        if (dyConsumed > 0) slideOut(child);
        else if (dyConsumed < 0) slideIn(child);
    }

    public boolean isScrolledIn() { return state == STATE_SCROLLED_IN; }
    public boolean isScrolledOut() { return state == STATE_SCROLLED_OUT; }

    public void slideIn(@NonNull V child) {
        if (state == STATE_SCROLLED_IN) return;
        state = STATE_SCROLLED_IN;
        animate(child, 0);
    }

    public void slideOut(@NonNull V child) {
        if (state == STATE_SCROLLED_OUT) return;
        state = STATE_SCROLLED_OUT;
        animate(child, height);
    }

    private void animate(V child, int targetY) {
        if (k != null) {
            k.cancel();
            child.clearAnimation();
        }
        k = child.animate().translationY(targetY).setDuration(175).withEndAction(() -> k = null);
    }
}
