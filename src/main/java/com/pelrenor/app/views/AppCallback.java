package com.pelrenor.app.views;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;

import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

/**
 * Server answer for a request started from the application object. Kind 5 is the referral
 * confirmation of a deep link (confirm_invitation): once the server has it, the referrer stored
 * for a deferred confirmation is cleared, so it is not sent a second time.
 */
public final class AppCallback implements ResponseErrorHandler {
    public final MyApplication app;
    public final int kind;

    public AppCallback(MyApplication app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public void handleRevenue(JSONObject data) {
        if (kind == 5) {
            boolean success = data != null && "success".equals(data.optString("result"));
            AnalyticsLogger.logLongMessage("confirmInvitation - result=" + (data == null ? "null" : data.optString("result")));
            if (success) {
                AppleAuthManager.getPrefsInstance().putObject("", "invited_by_account_id");
            }
        }
    }
}
