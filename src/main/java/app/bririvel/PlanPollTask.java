/*
 * Self-rescheduling poll loops tied to the activity. Mode 0 redraws views every second on the UI
 * handler. Any other mode refreshes the view model every 45 seconds on the refresh handler and
 * requests a sync while no purchase is known.
 */
package app.bririvel;

import com.pelrenor.app.feature_expired_plan.ui.BririVelNew;

public final class PlanPollTask implements Runnable {
    public final int mode;
    public final BririVelNew activity;

    public PlanPollTask(BririVelNew activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        BririVelNew activity = this.activity;
        switch (mode) {
            case 0:
                // Rescheduling stops once the activity is finishing or destroyed, which ends the
                // loop.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    int i = BririVelNew.DEFAULT_MODE;
                    activity.updateViews();
                    // Posting this same instance again keeps the loop going at a 1000 ms interval.
                    activity.uiHandler.postDelayed(this, 1000L);
                    return;
                }
                return;
            default:
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    VelteRaViewModel2 viewModel = activity.viewModel;
                    viewModel.refresh(null, false);
                    if (viewModel.currentState.purchase == null) {
                        viewModel.requestSync();
                    }
                    // 45000 ms gives 45 seconds between refreshes.
                    activity.refreshHandler.postDelayed(this, 45000L);
                    return;
                }
                return;
        }
    }
}
