/*
 * Sends a referral invitation when run. It shows a connecting dialog, then queues an invite
 * request built from the stored fields. The reply is handled by a MultiPurposeHandler given the
 * recipient number and the draft-message screen.
 */
package com.pelrenor.app.network;

import android.content.Context;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MultiPurposeHandler;
import com.pelrenor.app.views.ReferralProgramDraftMessage;

public final class ReferralMessageSender implements Runnable {
    /**
     * Screen passed on to the reply handler.
     */
    public final ReferralProgramDraftMessage draftMessage;
    public final Context context;
    public final String number;
    public final String countryCode;
    public final String deviceId;
    public final String appVersion;
    public final String message;
    public final String language;
    public final String channel;
    public final String referralCode;

    public ReferralMessageSender(RecipientInfo recipientInfo, Context context, String number, String countryCode, String deviceId, String appVersion, String message, String language, String channel, String referralCode, ReferralProgramDraftMessage draftMessage) {
        this.context = context;
        this.number = number;
        this.countryCode = countryCode;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.message = message;
        this.language = language;
        this.channel = channel;
        this.referralCode = referralCode;
        this.draftMessage = draftMessage;
    }

    @Override
    public final void run() {
        // A failure while showing the dialog is reported, but the request is still sent.
        try {
            Context context = this.context;
            AppDialogs.showStyledDialog(ServerSideApi.getLoadingDialog(context, R.string.server_connecting));
        } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
        }
        ApiService apiService = ServerSideApi.apiService;
        String str = this.number;
        // enqueue runs the request asynchronously, so run returns before the reply. The same
        // number goes to the server and to the handler, along with the fixed false and 7
        // arguments.
        apiService.inviteFriends("API_SECRET_PLACEHOLDER", "android", str, this.countryCode, this.deviceId, this.appVersion, this.message, this.language, this.channel, this.referralCode).enqueue(new MultiPurposeHandler(str, this.draftMessage, false, 7));
    }
}
