package app.dispatch;

import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the toolbar title centred (kind 2): gives the title container equal side margins, as wide
 * as the wider of the left part and the right part (when there is one, and it is shown), so the
 * title never runs under either side.
 */
public final class ToolbarLayoutRunnable implements Runnable {
    public final View left;
    public final View right;
    public final View toolbar;
    public final View title;
    public final int kind;

    public ToolbarLayoutRunnable(View left, View right, View toolbar, View title, int kind) {
        this.left = left;
        this.right = right;
        this.toolbar = toolbar;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public void run() {
        int leftWidth = this.left.getVisibility() == View.GONE ? 0 : this.left.getWidth();
        int rightWidth = this.right == null || this.right.getVisibility() == View.GONE ? 0 : this.right.getWidth();
        int side = Math.max(leftWidth, rightWidth);
        ViewGroup.LayoutParams params = this.title.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
        // Only a change is applied, so the posted runs cannot start a layout loop.
        if (margins.leftMargin == side && margins.rightMargin == side) {
            return;
        }
        margins.leftMargin = side;
        margins.rightMargin = side;
        this.title.setLayoutParams(margins);
    }
}
