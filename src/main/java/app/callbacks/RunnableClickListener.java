/*
 * Click listener that runs its DismissThenRun action on every click. Both mode values take the
 * same path, so mode changes nothing.
 */
package app.callbacks;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {
    public final int mode;
    public final DismissThenRun action;

    public RunnableClickListener(DismissThenRun action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.action.run();
                return;
            default:
                this.action.run();
                return;
        }
    }
}
