/*
 * Handles clicks on MyChannelsActivity's controls, with the constructor's kind choosing the
 * action. Question and banner-close clicks go to static activity handlers, the plus button opens
 * the balance purchase, and the add button posts a request to choose channels.
 */
package app.verify.channels;

import android.view.View;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.Navigator;

import app.finance.ActionType;

import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channels.MyChannelsActivity;

import modelasset.ChannelLimits;

import java.util.Collections;

public final class MyChannelsClickListener implements View.OnClickListener {
    public final int kind;
    public final MyChannelsActivity activity;

    public MyChannelsClickListener(MyChannelsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MyChannelsActivity activity = this.activity;

        switch (kind) {
            case 0:
                MyChannelsActivity.onBalanceQuestionClick(activity, view);
                break;
            case 1:
                AppUtils.disableForSecond(view);
                AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(),
                        AnalyticsEvent.userAction, "balance_plus");

                // Marks completed before opening the purchase, so the result branch that checks
                // it, MyChannelsCallbacks kind 10, refreshes after a successful return.
                activity.viewModel.completed = true;
                Navigator.openBalanceSubscriptionPurchase(activity, activity.pointsLauncher);

                break;
            case 2:
                activity.hideBalancePopover();

                break;
            case 3:
                AppUtils.disableForSecond(view);
                AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(),
                        AnalyticsEvent.userAction, "add_channel");

                ChannelVerifyViewModel viewModel = activity.viewModel;

                // Nothing is posted when the view model refuses to start a purchase; a missing
                // channel list goes out as an empty list, in the request type that
                // MyChannelsCallbacks kind 16 unpacks.
                if (viewModel.canStartPurchase()) {
                    ScoredChannels scoredChannels = (ScoredChannels) viewModel.channelsLive.getValue();
                    ActionType mode = viewModel.purchaseMode();

                    // Billing months only apply when adding channels
                    viewModel.chooseChannelsEvent.setValue(new OneShot<>(new ChooseChannelsRequest(
                            scoredChannels == null ? Collections.EMPTY_LIST : scoredChannels.channels(),
                            mode,
                            mode == ActionType.ADD ? ChannelLimits.billingMonths(viewModel.billingCycle) : 0,
                            viewModel.channelRules)));
                }

                break;
            default:
                MyChannelsActivity.onIntroBannerClose(activity, view);
                break;
        }
    }
}
