/*
 * Handles taps for a TrackableActivity, with kind choosing one of three actions: retrying the IP
 * location check, or opening the multi-select screen with or without a logged event.
 */
package app.callbacks;

import android.view.View;

import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;

public final class TrackableClickListener implements View.OnClickListener {
    public final int kind;
    public final TrackableActivity activity;

    public TrackableClickListener(TrackableActivity trackableActivity, int i) {
        this.kind = i;
        this.activity = trackableActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TrackableActivity trackableActivity = this.activity;
                AnalyticsLogger.getInstance().logEventWithLabel(trackableActivity.getScreen(), AnalyticsEvent.userAction, "dialog_vpn_detected_retry");
                // Marks a VPN toast as pending in shared static state before asking the server for
                // the user's IP location again.
                AppDialogs.vpnToastPending = true;
                ServerSideApi.getUserIpLocation();
                return;
            case 1:
                TrackableActivity trackableActivity2 = this.activity;
                AnalyticsLogger.getInstance().logEventWithLabel(trackableActivity2.getScreen(), AnalyticsEvent.userAction, "dialog_vpn_detected_upgrade");
                Navigator.openMultiSelect(trackableActivity2);
                return;
            // Any kind other than 0 or 1 opens the same screen as kind 1 but logs nothing.
            default:
                Navigator.openMultiSelect(this.activity);
                return;
        }
    }
}
