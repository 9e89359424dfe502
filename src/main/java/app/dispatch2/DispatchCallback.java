package app.dispatch2;

import android.app.Activity;

import app.callbacks.AppUtils;
import app.friendinvite.FriendInviteHost;
import app.friendinvite.FriendInvitePromotion;

import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

/**
 * Answer of a request made for a chat. Kind 13: the friend-invitation status of number. Only a
 * contact not yet invited (status "none") gets the invite promotion, shown on the chat screen
 * when it is still usable; any other status is logged as the skip reason.
 */
public final class DispatchCallback implements ResponseErrorHandler {
    public final int channel;
    public final Activity activity;
    public final String number;
    public final int kind;

    public DispatchCallback(int channel, Activity activity, String number, int kind) {
        this.channel = channel;
        this.activity = activity;
        this.number = number;
        this.kind = kind;
    }

    @Override
    public void handleRevenue(JSONObject data) {
        String status = data == null ? "" : data.optString("status", "");
        if (!"none".equals(status)) {
            FriendInvitePromotion.logEvent("skip|channel=" + channel + "|reason=status_" + status);
            return;
        }
        if (AppUtils.isActivityInvalid(activity) || !(activity instanceof FriendInviteHost)) {
            return;
        }
        FriendInvitePromotion.showDialog(activity, (FriendInviteHost) activity, number, channel);
    }
}
