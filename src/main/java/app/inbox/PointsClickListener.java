/*
 * Routes the points tab's eight clickable cards and buttons to their actions, chosen by the index
 * given at construction. Each action follows one pattern: briefly disable the view, get the tab's
 * activity, and only if AppUtils reports it valid, log a user-action analytics event labelled for
 * that control and then open the destination. Cards and buttons come in pairs leading to the same
 * place, buying points or watching a rewarded ad, so the label is what tells them apart in
 * analytics.
 */
package app.inbox;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.Navigator;

import com.pelrenor.app.tabs.PointsTab;
import com.pelrenor.app.views.UpgradeFreePlanNew;

import app.ads2.AdWaterfallManager;

public final class PointsClickListener implements View.OnClickListener {
    public final int index;
    public final PointsTab tab;

    public PointsClickListener(PointsTab pointsTab, int i) {
        this.index = i;
        this.tab = pointsTab;
    }

    /**
     * Opens the upgrade screen with can_keep_ads set to false; an invalid activity skips both the
     * event and the navigation.
     */
    private void act0(View view) {
        int i = PointsTab.defaultValue;
        AppUtils.disableForSecond(view);
        FragmentActivity activity = this.tab.getActivity();
        if (!AppUtils.isActivityInvalid(activity)) {
            AnalyticsLogger.getInstance().logEventWithLabel(this.tab.getScreen(), AnalyticsEvent.userAction, "remove_ads_button");
            Intent intent = new Intent(activity, UpgradeFreePlanNew.class);
            intent.putExtra("can_keep_ads", false);
            // Launched through the tab's own startActivity rather than the activity's.
            this.tab.startActivity(intent);
        }
    }

    private void act1(View view) {
        int i = PointsTab.defaultValue;
        AppUtils.disableForSecond(view);
        FragmentActivity activity = this.tab.getActivity();
        if (!AppUtils.isActivityInvalid(activity)) {
            AnalyticsLogger.getInstance().logEventWithLabel(this.tab.getScreen(), AnalyticsEvent.userAction, "buy_points_card");
            // Same destination as act2; only the analytics label differs.
            Navigator.openPointsPurchase(activity);
        }
    }

    private void act2(View view) {
        int i = PointsTab.defaultValue;
        AppUtils.disableForSecond(view);
        FragmentActivity activity = this.tab.getActivity();
        if (!AppUtils.isActivityInvalid(activity)) {
            AnalyticsLogger.getInstance().logEventWithLabel(this.tab.getScreen(), AnalyticsEvent.userAction, "buy_points_button");
            Navigator.openPointsPurchase(activity);
        }
    }

    private void act3(View view) {
        int i = PointsTab.defaultValue;
        AppUtils.disableForSecond(view);
        FragmentActivity activity = this.tab.getActivity();
        if (!AppUtils.isActivityInvalid(activity)) {
            AnalyticsLogger.getInstance().logEventWithLabel(this.tab.getScreen(), AnalyticsEvent.userAction, "watch_ads_card");
            // The three extra arguments are null here; act4 makes the identical call under its own
            // label.
            AdWaterfallManager.getInstance().showRewardedAd(activity, null, null, null);
        }
    }

    private void act4(View view) {
        int i = PointsTab.defaultValue;
        AppUtils.disableForSecond(view);
        FragmentActivity activity = this.tab.getActivity();
        if (!AppUtils.isActivityInvalid(activity)) {
            AnalyticsLogger.getInstance().logEventWithLabel(this.tab.getScreen(), AnalyticsEvent.userAction, "watch_ads_button");
            AdWaterfallManager.getInstance().showRewardedAd(activity, null, null, null);
        }
    }

    /**
     * Unlike the other actions, the view is disabled only after the activity check passes, so a
     * tap while the activity is invalid leaves it enabled.
     */
    private void act5(View view) {
        int i = PointsTab.defaultValue;
        FragmentActivity activity = this.tab.getActivity();
        if (!AppUtils.isActivityInvalid(activity)) {
            AppUtils.disableForSecond(view);
            AnalyticsLogger.getInstance().logEventWithLabel(this.tab.getScreen(), AnalyticsEvent.userAction, "chat_streak_entry");
            Navigator.openSolneTo(activity);
        }
    }

    private void act6(View view) {
        int i = PointsTab.defaultValue;
        AppUtils.disableForSecond(view);
        FragmentActivity activity = this.tab.getActivity();
        if (!AppUtils.isActivityInvalid(activity)) {
            AnalyticsLogger.getInstance().logEventWithLabel(this.tab.getScreen(), AnalyticsEvent.userAction, "check_in_card");
            // "points_tab" is passed as the source of the check-in screen.
            Navigator.openCheckIn(activity, "points_tab");
        }
    }

    private void act7(View view) {
        int i = PointsTab.defaultValue;
        AppUtils.disableForSecond(view);
        FragmentActivity activity = this.tab.getActivity();
        if (!AppUtils.isActivityInvalid(activity)) {
            AnalyticsLogger.getInstance().logEventWithLabel(this.tab.getScreen(), AnalyticsEvent.userAction, "tasks_card");
            // Opens the tasks guide through the ad manager singleton rather than the Navigator.
            AdWaterfallManager.getInstance().showTapjoyGuide(activity);
        }
    }

    @Override
    public final void onClick(View view) {
        // default handles index 7 and any value outside 0 to 6.
        switch (this.index) {
            case 0:
                act0(view);
                return;
            case 1:
                act1(view);
                return;
            case 2:
                act2(view);
                return;
            case 3:
                act3(view);
                return;
            case 4:
                act4(view);
                return;
            case 5:
                act5(view);
                return;
            case 6:
                act6(view);
                return;
            default:
                act7(view);
                return;
        }
    }
}
