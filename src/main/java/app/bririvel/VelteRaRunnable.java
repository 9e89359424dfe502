/*
 * Runs one of several deferred actions on the VelteRaActivity, chosen by the id given at
 * construction, mostly as callbacks from the rewarded-ad dialogs. Ids 2 and 3 work as a pair
 * through the activity's loaded flag: 2 sets it, and 3 refreshes and shows the ad-completed dialog
 * only while the flag is set. Id 6 shows the ad intro again, and its follow-up is id 0, which
 * fetches plans. Any other id logs a successful watch, resets a finished purchase flow and then
 * fetches plans.
 */
package app.bririvel;

import androidx.lifecycle.SavedStateHandle;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_expired_plan.ui.VelteRaActivity;

public final class VelteRaRunnable implements Runnable {
    public final int id;
    public final VelteRaActivity activity;

    public VelteRaRunnable(VelteRaActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int id = this.id;
        VelteRaActivity  activity = this.activity;
        switch (id){
            case 0:
                int tempMode = VelteRaActivity.defaultMode;
                activity.fetchPlans();
                return;
            case 1:
                int savedState = VelteRaActivity.defaultMode;
                activity.openUpgrade();
                return;
            case 2:
                // Sets the flag that id 3 reads, so that the completed dialog appears only after
                // this runnable has run.
                activity.loaded = true;
                return;
            case 3:
                activity.viewModel.refresh();
                if (activity.loaded) {
                    // Clearing the flag before the dialog opens means a second run with id 3 only
                    // refreshes, unless id 2 has run again in between.
                    activity.loaded = false;
                    // Both dialog callbacks are VelteRaTask id 1, which only calls
                    // viewModel.refresh().
                    VelteRaTask task = new VelteRaTask(activity.viewModel, 1);
                    VelteRaTask errorTask = new VelteRaTask(activity.viewModel, 1);
                    // The dialog's primary action is id 6, which shows the rewarded-ad intro
                    // again.
                    VelteRaRunnable task2 = new VelteRaRunnable(activity, 6);
                    AppDialogs.showRewardedAdCompletedDialog(activity, task2, task, errorTask);
                }
                return;
            case 4:
                int value = VelteRaActivity.defaultMode;
                AppDialogs.showWarningDialog(activity,
                        activity.getString(R.string.ad_unavailable_title),
                        activity.getString(R.string.ad_unavailable_message),
                        activity.getString(android.R.string.ok),
                        null);
                return;
            case 5:
                activity.viewModel.publishState();
                return;
            case 6:
                int parameter1 = VelteRaActivity.defaultMode;
                AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "keep_number_watch_ad");
                AppDialogs.showRewardedAdIntroDialog(activity, new VelteRaRunnable(activity, 0), null);
                return;
            default:
                int appContext = VelteRaActivity.defaultMode;
                AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "keep_number_success_watch_ad");
                VelteRaViewModel viewModel = activity.viewModel;
                SavedStateHandle savedStateHandle = viewModel.savedState;

                // The reset happens only from SUCCESS: both saved keys are removed, the flow step
                // goes back to 1 and the phase to IDLE, and products are fetched only if the list
                // is empty. fetchPlans below runs whatever the phase.
                if(viewModel.phase == PurchaseState.SUCCESS) {
                    savedStateHandle.remove("purchased_days");
                    savedStateHandle.remove("purchase_interstitial_completed");
                    viewModel.purchaseFlowStep = 1;
                    viewModel.phase = PurchaseState.IDLE;
                    viewModel.publishState();

                    if(viewModel.products.isEmpty()) viewModel.fetchProducts();
                }
                activity.fetchPlans();

        }
    }
}
