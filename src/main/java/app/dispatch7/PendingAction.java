package app.dispatch7;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Undo of a coach-mark highlight (kind 1): puts back the view's original background and its
 * relative padding (start, top, end, bottom), which setting a background may have replaced.
 */
public final class PendingAction implements Runnable {
    public final View view;
    public final Drawable background;
    public final int start;
    public final int top;
    public final int end;
    public final int bottom;
    public final int kind;

    public PendingAction(View view, Drawable background, int start, int top, int end, int bottom, int kind) {
        this.view = view;
        this.background = background;
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.view.setBackground(this.background);
        this.view.setPaddingRelative(this.start, this.top, this.end, this.bottom);
    }
}
