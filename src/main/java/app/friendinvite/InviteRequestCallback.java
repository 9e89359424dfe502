/*
 * Receives the outcome of the send-invite request. Each error callback maps to an error code and
 * passes it to handleFailure. handleFailure logs the failure, closes the dialog for some codes and
 * shows a message dialog. The success callback logs, closes the dialog and tells the host the
 * invite went out.
 */
package app.friendinvite;

import android.app.Activity;
import android.app.Dialog;

import app.callbacks.AppUtils;
import app.callbacks.AppDialogs;

import amazon.AmazonIapUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;

import org.json.JSONObject;

/**
 * Handles API response for the send-friend-invite request
 *
 */
public final class InviteRequestCallback implements ResponseErrorHandler {

    public final int channel;
    public final Dialog dialog;
    public final Activity activity;
    public final FriendInviteHost host;

    public InviteRequestCallback(int channel, Dialog dialog,
                          Activity activity, FriendInviteHost host) {
        this.channel = channel;
        this.dialog = dialog;
        this.activity = activity;
        this.host = host;
    }

    @Override
    public void handleErrorCode(Exception error, int statusCode) {
        // Every error path maps to a code: an HTTP error status gives response_failed, logError
        // gives failed, a connection error gives network, and a failure body supplies its own
        // error_code.
        handleFailure("response_failed");
    }

    @SuppressWarnings("ConstantConditions")
    public void handleFailure(String errorCode) {
        FriendInvitePromotion.logEvent("send_failed" + "|channel=" + AmazonIapUtils.describeContactType(this.channel) + "|error=" + errorCode);
        // Nothing is shown once the activity is invalid, though the failure has already been
        // logged.
        if (AppUtils.isActivityInvalid(this.activity)) { return; }
        if (errorCode != null) {
            // Only these codes close the invite dialog. Others, such as network or failed, leave
            // it open so Send can be tapped again.
            switch (errorCode) {
                case "contact_already_joined":
                case "already_joined":
                case "not_free_user":
                case "can_not_invite":
                case "already_triggered_today":
                    if (this.dialog.isShowing()) {
                        // dismiss can throw IllegalArgumentException when the dialog's window is
                        // no longer attached, so that case is swallowed.
                        try { this.dialog.dismiss(); } catch (IllegalArgumentException ignored) {}
                    }
                    break;
            }
        }
        Activity act = this.activity;

        String message;
        // Already-joined codes get their own text and network gets the connection message.
        // Everything else, including an empty code, gets the generic failure text.
        if ("contact_already_joined".equals(errorCode) || "already_joined".equals(errorCode)) {
            message = act.getString(R.string.friend_invite_already_joined);
        } else if ("network".equals(errorCode)) {
            message = act.getString(R.string.connection_failed);
        } else {
            message = act.getString(R.string.friend_invite_send_failed);
        }
        AppDialogs.showSimpleDialogNoCallback(message, act, null, null);
    }

    @Override
    public void handleRevenue(JSONObject jsonObject) {
        FriendInvitePromotion.logEvent("send_success|channel=".concat(AmazonIapUtils.describeContactType(this.channel)));
        if (this.dialog.isShowing()) {
            try { this.dialog.dismiss(); } catch (IllegalArgumentException ignored) {}
        }
        if (!AppUtils.isActivityInvalid(this.activity)) {
            this.host.onInviteSent();
        }
    }

    @Override
    public void logError(String msg1, Exception e) {
        handleFailure("failed");
    }

    @Override
    public void onFailure2(String joke, JSONObject data, Exception error) {
        // optString yields an empty string when error_code is absent, and that falls through to
        // the generic message.
        handleFailure(data.optString("error_code"));
    }

    @Override
    public void onConnectionError(ServerRequestException e) {
        handleFailure("network");
    }
}
