/*
 * Runs the deferred steps of the points and rewarded-ad flows on MyChannelsActivity, with the kind
 * picking the step. Kinds 1 and 2 are the two actions of the insufficient-points dialog. Kind 2
 * and the default start a rewarded ad whose callbacks are kinds 4 and 5, which post kinds 7 and 6
 * to the UI thread. Kind 7 reloads and shows a completion dialog whose action is kind 8, which
 * falls to the default and offers another ad. Kind 3 decides whether the list tip shows.
 */
package app.verify.channels;

import android.content.Intent;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.Navigator;

import app.coachmark.OnboardingUtils;

import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channels.MyChannelsActivity;
import com.pelrenor.app.views.TrackableActivity;
import com.pelrenor.app.views.UpgradeFreePlanNew;

import app.ads2.AdWaterfallManager;

public final class MyChannelsDelayedAction implements Runnable {
    public final int kind;
    public final MyChannelsActivity activity;

    public MyChannelsDelayedAction(MyChannelsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MyChannelsActivity activity = this.activity;

        switch (kind) {
            case 0:
                AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(),
                        AnalyticsEvent.userAction, "dialog_enable_channel_cancel");

                break;
            case 1:
                // Both dialog actions clear the reload flag that MyChannelsCallbacks kind 1 raised
                // before showing the dialog.
                activity.needsReload = false;
                activity.viewModel.completed = true;
                Navigator.openBalanceSubscriptionPurchase(activity, activity.pointsLauncher);
                break;
            case 2:
                activity.needsReload = false;
                AdWaterfallManager.getInstance().showRewardedAd(
                        activity,
                        new MyChannelsDelayedAction(activity, 4),
                        null,
                        new MyChannelsDelayedAction(activity, 5));

                break;
            case 3:
                // Skipped once the activity is finishing or destroyed, so the view model and
                // adapter are only read while the screen is alive.
                if (!activity.isFinishing() && !activity.isDestroyed()) {

                    ChannelVerifyViewModel viewModel = activity.viewModel;
                    boolean shown = OnboardingUtils.isSettingEnabled(TrackableActivity.userInfo,
                            "has_shown_my_channels_list_tip");
                    int itemCount = activity.adapter.getItemCount();
                    Boolean TRUE = Boolean.TRUE;

                    // The list tip is shown once, and only when the list has items
                    if (!TRUE.equals(viewModel.listTipVisible.getValue())) {
                        if (!shown && itemCount > 0) {
                            viewModel.listTipVisible.setValue(TRUE);
                        } else {
                            viewModel.listTipVisible.setValue(Boolean.FALSE);
                        }
                    }
                }

                break;
            case 4:
                // The ad callbacks move to the UI thread before any dialog or screen is opened.
                activity.runOnUiThread(new MyChannelsDelayedAction(activity, 7));

                break;
            case 5:
                activity.runOnUiThread(new MyChannelsDelayedAction(activity, 6));
                break;
            case 6:
                Intent intent = new Intent(activity, UpgradeFreePlanNew.class);
                intent.putExtra("can_keep_ads", true);
                activity.startActivity(intent);
                break;
            case 7:
                activity.viewModel.updateLoading();

                AppDialogs.showRewardedAdCompletedDialog(activity,
                        new MyChannelsDelayedAction(activity, 8), null, null);

                break;
            default:
                AdWaterfallManager.getInstance().showRewardedAd(
                        activity,
                        new MyChannelsDelayedAction(activity, 4),
                        null,
                        new MyChannelsDelayedAction(activity, 5));

                break;
        }
    }
}
