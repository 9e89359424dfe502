/*
 * Keeps a TooltipView in step with layout: each global layout pass calls invalidate on it, so it
 * redraws against current positions.
 */
package com.pelrenor.app.views;

import android.view.ViewTreeObserver;

/**
 * Re-draws the view when the layout changes.
 */
public final class InvalidateOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TooltipView view;

    public InvalidateOnLayoutListener(TooltipView view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        this.view.invalidate();
    }
}
