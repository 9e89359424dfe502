package com.pelrenor.app.views;

import android.app.Activity;
import android.content.Intent;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_call.DialPadNew;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AppDialogs;
import app.callbacks.TaskDispatcher;

/**
 * Either shows a confirm dialog with the reason logged, or opens the dial pad.
 */
public final class CallNotConnectedTask implements Runnable {

    public final boolean connected;
    public final boolean testCall;
    public final AnalyticsComponent analyticsScreen;
    public final String reason;
    public final Activity activity;

    public CallNotConnectedTask(boolean connected, boolean testCall, AnalyticsComponent analyticsScreen, String reason, Activity activity) {
        super();
        this.connected = connected;
        this.testCall = testCall;
        this.analyticsScreen = analyticsScreen;
        this.reason = reason;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.connected || this.testCall) {
            // For example, reason "busy" gives the label
            // "call_not_connected_test_call|reason=busy". A null reason makes concat throw
            // NullPointerException.
            String info_key = "call_not_connected_test_call|reason=".concat(this.reason);
            TrackableActivity.analytics.logEventWithLabel(this.analyticsScreen, AnalyticsEvent.userAction, info_key);
            AppDialogs.showConfirmAction(this.activity, activity.getString(R.string.welcome_tips_receive_call_title), "", activity.getString(R.string.confirm), new TaskDispatcher(21));
        } else if (!(this.activity instanceof DialPadNew)) {
            this.activity.startActivity(new Intent(this.activity, DialPadNew.class));
        }

    }

}
