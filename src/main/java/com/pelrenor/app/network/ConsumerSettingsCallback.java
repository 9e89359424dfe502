/*
 * Applies a balance update from a server response only while the current account id still equals
 * the one captured at construction; connection errors go to the interface's default logging.
 */
package com.pelrenor.app.network;

import com.pelrenor.app.models.UserInfo;

import org.json.JSONObject;

public final class ConsumerSettingsCallback implements ResponseErrorHandler {
    public final String expectedKey;
    public final UserInfo settings;

    public ConsumerSettingsCallback(UserInfo userInfo, String str) {
        this.expectedKey = str;
        this.settings = userInfo;
    }

    @Override
    public final void handleRevenue(JSONObject jSONObject) {
        UserInfo userInfo = this.settings;
        userInfo.getClass();
        String accountId = UserInfo.getAccountId();
        // A null current account id never matches, so the response is dropped.
        if (this.expectedKey.equals(accountId)) {
            userInfo.updateBalance(jSONObject);
        }
    }

    @Override
    public final void onConnectionError(ServerRequestException serverRequestException) {
        logError(null, serverRequestException);
    }
}
