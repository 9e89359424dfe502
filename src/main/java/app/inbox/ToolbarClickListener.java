/*
 * Handles the inbox toolbar's two buttons. Action 0 opens a new message and any other action opens
 * DialPadNew. Both guard against double taps and log a toolbar event under the tab's screen name.
 */
package app.inbox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.Navigator;
import app.callbacks.AppUtils;
import app.callbacks.AnalyticsEvent;

import com.pelrenor.app.feature_call.DialPadNew;
import com.pelrenor.app.tabs.InboxTabNew;
import com.pelrenor.app.views.TrackableFragment;

import java.util.Date;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final InboxTabNew inboxTab;
    /**
     * Both launches use the activity captured at construction, not one re-read from the fragment
     * at click time.
     */
    public final Activity activity;

    public ToolbarClickListener(InboxTabNew inboxTab, FragmentActivity activity, int action) {
        this.action = action;
        this.inboxTab = inboxTab;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                Date date = InboxTabNew.lastRefresh;
                AppUtils.preventDoubleClick(v);
                TrackableFragment.analytics.logEvent(inboxTab.getScreen(), AnalyticsEvent.userAction, "toolbar_left_text_tab");
                Navigator.openNewMessage(activity);
            }
            default -> {
                Date date = InboxTabNew.lastRefresh;
                AppUtils.preventDoubleClick(v);
                // Launching through the fragment with request code 111 delivers the dial pad's
                // result to the tab's onActivityResult under that code. On this path the event is
                // logged after the launch.
                inboxTab.startActivityForResult(new Intent(activity, DialPadNew.class), 111);
                TrackableFragment.analytics.logEvent(inboxTab.getScreen(), AnalyticsEvent.userAction, "toolbar_right_call_tab");
            }
        }
    }
}
