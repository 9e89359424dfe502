/*
 * Forwards pointer hover on a row to its MethodViewHolder. Entering the view starts the highlight
 * animation and leaving reverses it. Returning false leaves the event unconsumed, so the view's
 * own hover handling still runs.
 */
package app.channels.ui;

import android.view.MotionEvent;
import android.view.View;

public final class HoverListener implements View.OnHoverListener {

    public final MethodViewHolder holder;

    public HoverListener(MethodViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onHover(View view, MotionEvent event) {
        MethodViewHolder holder = this.holder;
        int action = event.getActionMasked();
        if (action == 9) {                            // ACTION_HOVER_ENTER
            holder.animateHighlight(true);
        } else if (action == 10) {                    // ACTION_HOVER_EXIT
            holder.animateHighlight(false);
        }
        return false;
    }
}
