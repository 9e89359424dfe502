/*
 * Handles the result of sending a text from the new-message screen. On success it adds the sent
 * message to the screen. For sends that are not scheduled, it also marks a successful SMS for real
 * numbers, shows the post-send ad and updates the verify-before-send banner. Failures go through
 * logError, which tells the screen the send failed. onFailure2 also keeps the server's JSON, but
 * only for credit, ad and recharge failures.
 */
package app.callbacks4;

import app.ads2.AdWaterfallManager;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppHelpers;
import app.dispatch4.TaskRunnable;
import app.friendinvite.FriendInvitePromotion;
import app.billing.VerifyBeforeSendPresenter;

import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.meldarex.webrtc.lib.v_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendMessageCallback implements ResponseErrorHandler {
    public final NewMessageNew host;

    public SendMessageCallback(NewMessageNew host) {
        this.host = host;
    }

    @Override
    public void handleRevenue(JSONObject jSONObject) throws JSONException {
        AnalyticsLogger.logLongMessage("sendTextMessage -> onSuccess");
        // msg_id is required and getInt throws JSONException when it is absent; the other fields
        // default to empty strings.
        int messageId = jSONObject.getInt("msg_id");
        String messageContent = jSONObject.optString("message_content", "");
        String fileMimeType = jSONObject.optString("file_mime_type", "");
        String fileFullUrl = jSONObject.optString("file_full_url", "");
        String fileThumbUrl = jSONObject.optString("file_thumbnail_url", "");
        String createdTime = jSONObject.optString("created_time", "");
        // Scheduled sends stop here and skip the success mark, the ad and the banner update;
        // pendingMessage must not be null.
        if ("schedule".equals(host.pendingMessage.type)) {
            host.addSentMessage(false, false, messageId, fileFullUrl, fileThumbUrl, messageContent, fileMimeType, createdTime);
            return;
        } else {
            // Only the second flag differs: false when the result is "queued", true for any other
            // result, including a missing one.
            if (jSONObject.optString("result", "").equals("queued")) {
                host.addSentMessage(true, false, messageId, fileFullUrl, fileThumbUrl, messageContent, fileMimeType, createdTime);
            } else {
                host.addSentMessage(true, true, messageId, fileFullUrl, fileThumbUrl, messageContent, fileMimeType, createdTime);
            }
            UserInfo appSession = UserInfo.instance;
            String phone = NewMessageNew.phoneNumber;
            appSession.getClass();
            // Empty numbers, and numbers that containsEquivalentContact matches in the test list,
            // are not counted.
            if (phone != null && !phone.isEmpty() && !AppHelpers.containsEquivalentContact(phone, AppConstants.getTestNumberList())) {
                UserInfo.markSuccessfulExperience("sms_sent");
            }
        }
        String phone2 = NewMessageNew.phoneNumber;
        TaskRunnable taskRunnable = new TaskRunnable(20, this, phone2);
        FriendInvitePromotion.isFeatureEnabled();
        // The same task runnable is passed to the ad manager twice: on its own and inside the v_2
        // object.
        AdWaterfallManager.getInstance().showPostSendTextAd(host, new v_2(this, phone2, taskRunnable, 15), taskRunnable);
        VerifyBeforeSendPresenter verifyBeforeSendPresenter = host.verifyBeforeSendPresenter;
        if (verifyBeforeSendPresenter != null) {
            // suppressed is cleared before updateBanner, so the refresh sees the banner as no
            // longer suppressed.
            verifyBeforeSendPresenter.suppressed = false;
            verifyBeforeSendPresenter.updateBanner();
        }
    }

    @Override
    public void logError(String str, Exception exc) {
        AnalyticsLogger.logLongMessage("sendTextMessage -> onFailure");
        // The interface's default handling runs before the screen is told about the failure.
        ResponseErrorHandler.super.logError(str, exc);
        boolean debug = NewMessageNew.isShowing;
        host.onSendFailed(str);
    }

    @Override
    public void onFailure2(String str, JSONObject jSONObject, Exception exc) {
        // Every failure code, not only "failed", reaches logError and the send failure dialog.
        logError(str, exc);
        boolean debug = NewMessageNew.isShowing;
        if ("failed_no_sharing_credits".equals(str) || "failed_need_watch_ads".equals(str) || "failed_need_recharge".equals(str)) {
            // The response is kept only for these three codes; any other code clears it, so an
            // earlier response does not outlive a different failure.
            host.failedResponse = jSONObject;
            return;
        }
        host.failedResponse = null;
    }
}
