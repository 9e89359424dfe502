// Stand-in for material's SideSheetBehavior (material 1.8+, not in the served 1.4.0): a sheet that slides in from the end edge, expanded or hidden.
package com.google.android.material.sidesheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    public abstract static class SideSheetCallback {
        public abstract void onStateChanged(@NonNull View sheet, int newState);
        public abstract void onSlide(@NonNull View sheet, float slideOffset);
    }

    /** The sheet view once laid out (R8 name {@code p}, as the app reads it). */
    public WeakReference<V> p;
    private int state = STATE_EXPANDED;
    private final List<SideSheetCallback> callbacks = new ArrayList<>();

    public SideSheetBehavior() {}

    public SideSheetBehavior(Context context, AttributeSet attrs) { super(context, attrs); }

    @SuppressWarnings("unchecked")
    public static <V extends View> SideSheetBehavior<V> from(V view) {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
        return (SideSheetBehavior<V>) lp.getBehavior();
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        if (p == null || p.get() != child) p = new WeakReference<>(child);
        parent.onLayoutChild(child, layoutDirection);
        child.setTranslationX(state == STATE_HIDDEN ? child.getWidth() : 0f);
        child.setVisibility(state == STATE_HIDDEN ? View.INVISIBLE : View.VISIBLE);
        return true;
    }

    public int getState() { return state; }

    public void addCallback(SideSheetCallback callback) { if (!callbacks.contains(callback)) callbacks.add(callback); }
    public void removeCallback(SideSheetCallback callback) { callbacks.remove(callback); }

    public void expand() { setState(STATE_EXPANDED); }
    public void hide() { setState(STATE_HIDDEN); }

    /** Moves to the state; before layout the state is just stored. */
    public void setState(int newState) {
        if (newState == STATE_DRAGGING || newState == STATE_SETTLING) {
            throw new IllegalArgumentException("STATE_" + (newState == STATE_DRAGGING ? "DRAGGING" : "SETTLING") + " should not be set externally.");
        }
        V view = p == null ? null : p.get();
        if (view == null) {
            setStateInternal(newState);
        } else {
            startSettling(view, newState, false);
        }
    }

    /** setState under its R8 name. */
    public void v(int newState) { setState(newState); }

    /** Places the sheet for the target state (slides it off to the end edge when hidden). */
    public void startSettling(View child, int targetState, boolean isReleasingView) {
        float target = targetState == STATE_HIDDEN ? child.getWidth() : 0f;
        setStateInternal(STATE_SETTLING);
        child.setVisibility(View.VISIBLE);
        child.setTranslationX(target);
        for (SideSheetCallback cb : new ArrayList<>(callbacks)) cb.onSlide(child, targetState == STATE_HIDDEN ? 0f : 1f);
        setStateInternal(targetState);
    }

    /** startSettling under its R8 name. */
    public void y(View child, int targetState, boolean isReleasingView) { startSettling(child, targetState, isReleasingView); }

    /** Records the state and tells the callbacks; a hidden sheet is made invisible. */
    public void setStateInternal(int newState) {
        if (state == newState) return;
        state = newState;
        V view = p == null ? null : p.get();
        if (view == null) return;
        if (newState == STATE_HIDDEN) view.setVisibility(View.INVISIBLE);
        else if (newState == STATE_EXPANDED) view.setVisibility(View.VISIBLE);
        for (SideSheetCallback cb : new ArrayList<>(callbacks)) cb.onStateChanged(view, newState);
    }

    /** setStateInternal under its R8 name. */
    public void w(int newState) { setStateInternal(newState); }
}
