package com.pelrenor.app.views;

import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the create-account request of EnterPasswordSignUp (kind 7): the new account's token is
 * stored and the screen goes on with "select_area_code"; a refusal tells the screen the server's
 * result (e.g. "failed_has_account").
 */
public final class ActivityRequestCallback implements ResponseErrorHandler {
    public final EnterPasswordSignUp activity;
    public final int kind;

    public ActivityRequestCallback(EnterPasswordSignUp activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleRevenue(JSONObject data) throws JSONException {
        String number = activity.mobileNumber == null ? "" : activity.mobileNumber.number;
        UserInfo.saveUserToken(data.optString("user_number", number), data.getString("user_token"));
        activity.onAction("select_area_code");
    }

    @Override
    public void onFailure2(String result, JSONObject json, Exception e) {
        ResponseErrorHandler.super.onFailure2(result, json, e);
        activity.onAction(result);
    }
}
