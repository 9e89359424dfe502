/*
 * Continues a friend invitation once a shareable link has been created. On success it sends the
 * invitation request with the sender, recipient, names, message, suffix and the new link. On link
 * failure it dismisses the loading dialog, logs the error and reports it, without notifying the
 * listener.
 */
package com.pelrenor.app.network;

import com.appsflyer.CreateOneLinkHttpTask;
import com.pelrenor.app.models.UserInfo;
import app.callbacks.AnalyticsLogger;
import util.MethodToInvoke;
import app.support.CallbackHub;
import app.tasks7.ContactLookup;

public final class SendFriendInvitationListener implements CreateOneLinkHttpTask.ResponseListener {
    public final String senderNumber;
    public final String recipientNumber;
    public final String senderName;
    public final String recipientName;
    public final String message;
    public final String linkSuffix;
    public final CallbackHub listener;

    public SendFriendInvitationListener(String senderNumber, String recipientNumber, String senderName, String recipientName, String message, String linkSuffix, CallbackHub listener) {
        this.senderNumber = senderNumber;
        this.recipientNumber = recipientNumber;
        this.senderName = senderName;
        this.recipientName = recipientName;
        this.message = message;
        this.linkSuffix = linkSuffix;
        this.listener = listener;
    }

    @Override // com.appsflyer.CreateOneLinkHttpTask.ResponseListener
    public final void onResponse(String link) {
        // The created link is the last argument; the request's outcome reaches the listener
        // through wrapCallback, tagged sendFriendInvitation.
        ServerSideApi.serverSideApi.sendInvitationRequest("YOUR_API_SECRET", "android", UserInfo.instance.getDeviceId(), this.senderNumber, this.recipientNumber, this.senderName, this.recipientName, this.message, this.linkSuffix, link).enqueue(ServerSideApi.wrapCallback(this.listener, "sendFriendInvitation"));
    }

    @Override // com.appsflyer.CreateOneLinkHttpTask.ResponseListener
    public final void onResponseError(String error) {
        // No invitation request is sent on this path, so the loading dialog is dismissed here.
        ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
        AnalyticsLogger.logLongMessage("ServerSideAPI::sendFriendInvitation::link_error=" + error);
        AnalyticsLogger.getInstance().reportError(new Exception(MethodToInvoke.concat("ServerSideAPIsendFriendInvitation", error)));
    }
}
