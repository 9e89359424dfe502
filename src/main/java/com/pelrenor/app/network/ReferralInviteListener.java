package com.pelrenor.app.network;

import android.content.Context;

import com.appsflyer.CreateOneLinkHttpTask;

import app.callbacks.AnalyticsLogger;
import util.MethodToInvoke;

/**
 * Waits for the referral invite link, then sends the referral message to the chosen contacts, so
 * the request always carries the generated link.
 */
public final class ReferralInviteListener implements CreateOneLinkHttpTask.ResponseListener {
    public final Context context;
    public final String deviceId;
    public final String userToken;
    public final String userNumber;
    public final String secondNumber;
    public final String accountId;
    public final String message;
    public final String contactsJson;
    public final Object handler;

    public ReferralInviteListener(Context context, String deviceId, String userToken, String userNumber, String secondNumber,
                                  String accountId, String message, String contactsJson, Object handler) {
        this.context = context;
        this.deviceId = deviceId;
        this.userToken = userToken;
        this.userNumber = userNumber;
        this.secondNumber = secondNumber;
        this.accountId = accountId;
        this.message = message;
        this.contactsJson = contactsJson;
        this.handler = handler;
    }

    @Override // com.appsflyer.CreateOneLinkHttpTask.ResponseListener
    public final void onResponse(String link) {
        ServerSideApi.enqueue(ServerSideApi.apiService.inviteFriends(ServerSideApi.API_TOKEN, ServerSideApi.CHANNEL, deviceId,
                userToken, userNumber, secondNumber, accountId, message, contactsJson, link), "inviteFriends", handler);
    }

    @Override // com.appsflyer.CreateOneLinkHttpTask.ResponseListener
    public final void onResponseError(String error) {
        // Without a link no message is sent; the error is logged and reported.
        AnalyticsLogger.logLongMessage("ServerSideAPI::inviteFriends::link_error=" + error);
        AnalyticsLogger.getInstance().reportError(new Exception(MethodToInvoke.concat("ServerSideAPIinviteFriends", error)));
    }
}
