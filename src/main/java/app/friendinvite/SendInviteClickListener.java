/*
 * Sends the friend invite when Send Now is tapped. It sets the shared flag so a later dismissal
 * isn't logged as a close, logs the tap and works out the user's display name. It then shows a
 * loading dialog and enqueues the request, with InviteRequestCallback, wrapped by ServerSideApi,
 * handling the response.
 */
package app.friendinvite;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.callbacks.AppUtils;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.ContactUtils;
import app.callbacks.AppDialogs;
import app.callbacks.AnalyticsComponent;

import amazon.AmazonIapUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.network.ApiService;

import java.util.UUID;

import retrofit2.Call;

/**
 * Handles "Send Now" taps on the Friend Invite dialog
 *
 */
public final class SendInviteClickListener implements View.OnClickListener {

    public final boolean[] sentFlag;
    public final int channel;
    public final Activity activity;
    public final FriendInviteHost host;
    public final Dialog dialog;
    public final String inviterName;
    public final String phoneNumber;

    public SendInviteClickListener(boolean[] sentFlag, int channel, Activity activity,
                            FriendInviteHost host, Dialog dialog,
                            String inviterName, String phoneNumber) {
        this.sentFlag = sentFlag;
        this.channel = channel;
        this.activity = activity;
        this.host = host;
        this.dialog = dialog;
        this.inviterName = inviterName;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View view) {
        AppUtils.disableForSecond(view);
        // The flag is set before the request goes out, so it stays true even if the request then
        // fails and the user closes the dialog.
        this.sentFlag[0] = true;
        final int ch = this.channel;

        // One tap logs two events, promotion_tap and send_invite_tap, each with the described
        // channel.
        FriendInvitePromotion.logEvent("promotion_tap|channel=".concat(AmazonIapUtils.describeContactType(ch)));
        FriendInvitePromotion.logEvent("send_invite_tap|channel=".concat(AmazonIapUtils.describeContactType(ch)));

        final String firstName = UserInfo.getUserFirstName();
        final String lastName = UserInfo.getUserLastName();
        final String fullName = ContactUtils.buildFullName(firstName, lastName);
        final Activity act = this.activity;

        String inviterPersonName;
        // A null, empty or whitespace-only full name falls back to the default inviter string.
        // Otherwise the trimmed name is sent.
        if (fullName == null || fullName.trim().isEmpty()) {
            inviterPersonName = act.getString(R.string.friend_invite_default_inviter);
        } else {
            inviterPersonName = fullName.trim();
        }

        final String contactTypeString = AmazonIapUtils.describeContactType(ch);
        final InviteRequestCallback callback = new InviteRequestCallback(ch, this.dialog, act, this.host);
        AppDialogs.showLoadingDialog(ServerSideApi.buildLoadingDialog(act, R.string.server_connecting));
        ApiService api = ServerSideApi.api;
        // A fresh random UUID is made on every tap, so repeated taps send distinct request ids.
        String requestId = UUID.randomUUID().toString();
        UserInfo user = ServerSideApi.userInfo;
        // inviterName and phoneNumber hold the values showDialog passed in: the recipient phone
        // and the display number.
        Call call = api.sendFriendInvitation("", requestId, "YOUR_API_SECRET", UserInfo.getUserToken(),
                user.getDeviceId(), UserInfo.getUserNumber(), UserInfo.getSecondNumber(), inviterName,
                inviterPersonName, phoneNumber, contactTypeString);
        AnalyticsLogger logger = ServerSideApi.logger;
        logger.logEventWithLabel(AnalyticsComponent.NETWORK, AnalyticsEvent.callEnqueue, "send_friend_invitation");
        // enqueue returns at once, and the response arrives later through the wrapped callback
        // under the send_friend_invitation label.
        call.enqueue(ServerSideApi.wrapCallback(callback, "send_friend_invitation"));
    }
}
