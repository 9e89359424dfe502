/*
 * Runs one of eight actions on the channel-choice screen, picked by kind, so one Runnable class
 * can serve every button and callback of its dialogs. Actions chain by building new instances of
 * this class: kind 3 starts a rewarded ad whose callbacks are kinds 4 and 5. Those two re-post
 * kinds 6 and 7 onto the UI thread, and kind 6 shows a dialog that can start kind 3 again. Kind 1
 * reloads channels through the activity's PaymentViewModel.
 */
package app.channels.ui;

import android.content.Intent;

import app.ads2.AdWaterfallManager;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;

import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.WelcomeChooseChannelsActivity;
import com.pelrenor.app.views.UpgradeFreePlanNew;

import java.util.List;

import app.pricing.ProductListener;

public final class ChannelChoiceAction implements Runnable {

    /**
     * Selects the branch in run. Kinds 0 and 2 finish the screen, 1 retries loading, 3 to 6 drive
     * the rewarded-ad flow, and 7 or any other value opens the upgrade screen.
     */
    public final int kind;

    public final WelcomeChooseChannelsActivity activity;

    public ChannelChoiceAction(WelcomeChooseChannelsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public final void run() {
        WelcomeChooseChannelsActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:

                final int retryFlag = WelcomeChooseChannelsActivity.DEFAULT_FLAG;
                AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction,
                        "dialog_choose_apps_network_error_retry");
                // A channel list already held in rawItems is reused without a fetch, so a retry
                // goes to fetchChannels only when rawItems is null.
                PaymentViewModel intent = activity.viewModel;

                List context = intent.rawItems;
                if (context != null) {

                    intent.updateMethods(context);
                } else {
                    // Sets loadingMethods and posts list state before the fetch starts, so the
                    // loading state is published ahead of either callback.
                    intent.loadingMethods = true;
                    intent.postListState(true, false);
                    // Both results are applied on the main thread. A fetch that yields no channels
                    // leaves the list empty, which posts the network error again.
                    final PaymentViewModel model = intent;
                    model.broadcastReceiver.fetchChannels(new ProductListener() {
                        @Override
                        public void onProducts(List list) {
                            PaymentViewModel.runOnMain(model, () -> model.updateMethods(list));
                        }

                        @Override
                        public void onDone() {
                            PaymentViewModel.runOnMain(model, () -> model.updateMethods(java.util.Collections.emptyList()));
                        }
                    });
                }

                return;
            // Logged like kind 1 but with a dismiss label, then the screen closes without
            // retrying.
            case 2:
                final int dismissFlag = WelcomeChooseChannelsActivity.DEFAULT_FLAG;
                AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction,
                        "dialog_choose_apps_network_error_dismiss");
                activity.finish();
                return;
            case 3:
                final int adFlag = WelcomeChooseChannelsActivity.DEFAULT_FLAG;


                // The screen itself is passed as the ad host, with a kind 4 action and a kind 5
                // action as callbacks and null between them.
                AdWaterfallManager.getInstance().showRewardedAd(
                        activity,
                        new ChannelChoiceAction(activity, 4),

                        null,
                        new ChannelChoiceAction(activity, 5));
                return;
            case 4:
                final int successFlag = WelcomeChooseChannelsActivity.DEFAULT_FLAG;


                // runOnUiThread runs kind 6 at once when already on the UI thread and posts it
                // otherwise, so the dialog is built on the UI thread whichever thread the ad code
                // calls back on.
                activity.runOnUiThread(new ChannelChoiceAction(activity, 6));

                return;
            case 5:
                final int failureFlag = WelcomeChooseChannelsActivity.DEFAULT_FLAG;


                // Same hop as kind 4, but it leads to kind 7, the upgrade screen.
                activity.runOnUiThread(new ChannelChoiceAction(activity, 7));

                return;

            case 6:
                final int dialogFlag = WelcomeChooseChannelsActivity.DEFAULT_FLAG;
                // The dialog is given a kind 3 action, so choosing it starts another rewarded ad
                // and the cycle can repeat.
                AppDialogs.showRewardedAdCompletedDialog(activity, new ChannelChoiceAction(activity, 3), null, null);

                return;
            default:
                final int upgradeFlag = WelcomeChooseChannelsActivity.DEFAULT_FLAG;


                // Reached for kind 7 and any other value. The can_keep_ads extra is set to true
                // for UpgradeFreePlanNew to read.
                final Intent upgradeIntent = new Intent(activity, UpgradeFreePlanNew.class);
                upgradeIntent.putExtra("can_keep_ads", true);
                activity.startActivity(upgradeIntent);
                return;
        }
    }
}
