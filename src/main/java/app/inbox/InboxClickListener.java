/*
 * Handles clicks on the inbox tab's upsell and verification controls, with the constructor's
 * action choosing the branch. Action 0 logs an event and switches a MainTabNew host to its "Data"
 * tab. Action 1 opens UpgradeFreePlanNew, 2 opens the upgrade plan and 3 opens VelteRa. Any other
 * value opens the verification offer tagged "button".
 */
package app.inbox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.Navigator;
import app.callbacks.AppUtils;
import app.callbacks.AnalyticsEvent;

import com.pelrenor.app.tabs.InboxTabNew;
import com.pelrenor.app.tabs.MainTabNew;
import com.pelrenor.app.views.TrackableFragment;
import com.pelrenor.app.views.UpgradeFreePlanNew;

import java.util.Date;

public final class InboxClickListener implements View.OnClickListener {
    public final int action;
    public final InboxTabNew inboxTab;

    /**
     * action picks the branch in onClick; every value other than 0 to 3 takes the default branch.
     */
    public InboxClickListener(InboxTabNew inboxTab, int action) {
        this.action = action;
        this.inboxTab = inboxTab;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                Date date = InboxTabNew.lastRefresh;
                FragmentActivity activity = inboxTab.getActivity();
                // Actions 0 to 2 do nothing, not even logging, when the fragment has no activity.
                if (activity != null) {
                    TrackableFragment.analytics.logEvent(inboxTab.getScreen(), AnalyticsEvent.userAction, "inbox_upgrade_button_esim");
                    // The event is logged before this check, so a host that is not a MainTabNew
                    // still records it without any tab change.
                    if (activity instanceof MainTabNew mainTab) {
                        mainTab.selectTab("Data");
                    }
                }
            }
            case 1 -> {
                Date date = InboxTabNew.lastRefresh;
                Activity activity = inboxTab.getActivity();
                if (activity != null) {
                    TrackableFragment.analytics.logEvent(inboxTab.getScreen(), AnalyticsEvent.userAction, "inbox_remove_ads_button");
                    Intent intent = new Intent(activity, UpgradeFreePlanNew.class);
                    intent.putExtra("can_keep_ads", false);
                    activity.startActivity(intent);
                }
            }
            case 2 -> {
                Date date = InboxTabNew.lastRefresh;
                FragmentActivity activity = inboxTab.getActivity();
                if (activity != null) {
                    TrackableFragment.analytics.logEvent(inboxTab.getScreen(), AnalyticsEvent.userAction, "inbox_upgrade_button_annual");
                    Navigator.openUpgradePlan(activity, null);
                }
            }
            case 3 -> {
                Date date = InboxTabNew.lastRefresh;
                // Unlike actions 0 to 2 there is no null guard on this path: requireContext throws
                // IllegalStateException if the fragment is detached.
                AppUtils.preventDoubleClick(v);
                TrackableFragment.analytics.logEvent(inboxTab.getScreen(), AnalyticsEvent.userAction, "inbox_get_free_number");
                Navigator.openVelteRa(inboxTab.requireContext());
            }
            default -> {
                Date date = InboxTabNew.lastRefresh;
                // No analytics event is logged on this path.
                inboxTab.openVerificationOffer("button");
            }
        }
    }
}
