/*
 * Handles taps on the verification-code inbox screen, with each instance bound to one action id
 * fixed at construction. The two banner actions only change the tip banner's visibility. Refresh
 * logs the event, requests an inbox snapshot from InboxRequests, and, when a view model exists,
 * reloads the verify-code numbers into it through ApiResponseHandler id 2.
 */
package com.pelrenor.app.views;

import android.util.Log;
import android.view.View;

import com.pelrenor.app.network.InboxRequests;
import com.pelrenor.app.network.ServerSideApi;
import app.ads2.NotificationConfig;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;

// Action ids: 0 toggles the tip banner, 1 hides it, 2 refreshes the inbox, others open the channel picker.
public final class VerificationInboxClickListener implements View.OnClickListener {

    /**
     * Ids above 2 or below 0 fall to the channel picker branch.
     */
    public final int action;
    public final VerificationCodeInboxActivity activity;

    public VerificationInboxClickListener(VerificationCodeInboxActivity verificationCodeInboxActivity, int i) {
        action = i;
        activity = verificationCodeInboxActivity;
    }

    @Override public final void onClick(View view) {
        int selectedAction = action;
        VerificationCodeInboxActivity inboxActivity = activity;
        // Defaults to showing and is cleared only when the banner exists and reports VISIBLE (0).
        // A GONE or INVISIBLE banner is therefore shown, and a visible one is hidden.
        boolean showBanner = true;
        switch (selectedAction) {
            case 0: {
                AnalyticsLogger analyticsLogger = VerificationCodeInboxActivity.analytics;
                AppUtils.disableForSecond(view);
                if (inboxActivity.tipBanner != null) {
                    View tipBanner = inboxActivity.tipBanner;
                    if (!(tipBanner == null || tipBanner.getVisibility() != 0)) {
                        showBanner = false;
                    }
                    inboxActivity.setTipBannerVisible(showBanner);
                }
                break;
            }
            case 1: {
                AnalyticsLogger analyticsLogger = VerificationCodeInboxActivity.analytics;
                AppUtils.disableForSecond(view);
                inboxActivity.setTipBannerVisible(false);
                break;
            }
            case 2: {
                AnalyticsLogger analyticsLogger = VerificationCodeInboxActivity.analytics;
                Log.d("VerificationInbox", "Refresh button clicked");
                AppUtils.disableForSecond(view);
                Log.d("VerificationInbox", "Calling ServerSideAPI.receiveTextMessage()");
                ServerSideApi.analytics.logEvent(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.receiveTextMessage);
                Object inboxLock = InboxRequests.lock;
                // The snapshot request runs whether or not a view model exists. Only the number
                // reload below needs it.
                InboxRequests.fetchInboxSnapshot(NotificationConfig.sender, null);
                Log.d("VerificationInbox", "Calling viewModel.refresh()");
                if (inboxActivity.viewModel != null) {
                    ServerSideApi.getVerifyCodeNumbers(inboxActivity, new ApiResponseHandler(inboxActivity.viewModel, 2));
                }
                Log.d("VerificationInbox", "Refresh button click handler completed");
                break;
            }
            // Unlike the other branches, this one does not call AppUtils.disableForSecond before
            // acting.
            default: {
                AnalyticsLogger analyticsLogger = VerificationCodeInboxActivity.analytics;
                inboxActivity.showChannelPicker();
                break;
            }
        }
    }
}
