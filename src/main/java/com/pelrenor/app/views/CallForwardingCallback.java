/*
 * Receives a string result for the call forwarding screen and acts on it by the mode fixed at
 * construction. Mode 0 treats the option as an admin check and stores the result in the screen's
 * loading field. When the result is true it also wires the two click handlers, then it shows a
 * loading dialog and requests the call forwarding data. Any other mode opens the team number
 * screen only when the option reports a granted team member.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import events.EventListener2;

public final class CallForwardingCallback implements EventListener2 {
    public final int mode;
    public final CallForwarding forwarding;

    public CallForwardingCallback(CallForwarding callForwarding, int i) {
        this.mode = i;
        this.forwarding = callForwarding;
    }

    @Override
    public final void onOptionSelected(String option) {
        CallForwarding callForwarding = this.forwarding;
        switch (this.mode) {
            case 0:
                int i2 = CallForwarding.DEFAULT_INDEX;
                // Only the exact string user_is_admin counts as true. Any other value leaves
                // loading false and both views without these handlers.
                boolean equals = option.equals("user_is_admin");
                callForwarding.loading = equals;
                if (equals) {
                    ((LinearLayout) callForwarding.findViewById(R.id.devices_will_ring)).setOnClickListener(new CallForwardingClickHandler(callForwarding, 0));
                    ((TextView) callForwarding.findViewById(R.id.manage_members)).setOnClickListener(new CallForwardingClickHandler(callForwarding, 1));
                }
                // The reply to the request below is handled by ResultCallback in mode 2, after the
                // loading dialog has been shown.
                ResultCallback resultCallback = new ResultCallback(callForwarding, 2);
                AnalyticsLogger analyticsLogger = ServerSideApi.analytics;
                UserInfo userInfo = UserInfo.instance;
                userInfo.getClass();
                String userNumber = UserInfo.getUserNumber();
                String userToken = UserInfo.getUserToken();
                String accountId = UserInfo.getAccountId();
                String deviceId = userInfo.getDeviceId();
                String selectedNumber = UserInfo.getSelectedNumber();
                AppDialogs.showStyledDialog(ServerSideApi.getLoadingDialog(callForwarding, R.string.server_connecting));
                // The request carries the platform name plus the device id, token, user number,
                // account id and selected number read from UserInfo just above. The callback is
                // wrapped under the call name getCallForwardingData.
                ServerSideApi.apiService.getCallForwardingData("YOUR_API_SECRET", "android", deviceId, userToken, userNumber, accountId, selectedNumber)
                        .enqueue(ServerSideApi.wrapCallback(resultCallback, "getCallForwardingData"));
                return;
            default:
                int i3 = CallForwarding.DEFAULT_INDEX;
                callForwarding.getClass();
                // Any other option value is ignored.
                if (option.equals("team_member_granted")) {
                    callForwarding.startActivity(new Intent(callForwarding, TeamNumber.class));
                    return;
                }
                return;
        }
    }
}
