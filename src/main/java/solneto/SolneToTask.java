/*
 * A deferred action for the activity. Kind 0 finishes the activity, and any other kind clears
 * errorDialog, which lets SolneToObserver start its ad flow again.
 */
package solneto;

import com.pelrenor.app.tabs.feature_chat_streak.SolneToActivity;

public final class SolneToTask implements Runnable {
    public final int kind;
    public final SolneToActivity activity;

    public SolneToTask(final SolneToActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                break;
            default:
                this.activity.errorDialog = null;
                break;
        }
    }
}
