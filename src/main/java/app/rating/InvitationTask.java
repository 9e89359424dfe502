/*
 * Runnable with two jobs chosen by the constructor used. Kind 0 logs an upsell call-to-action and
 * starts the upsell purchase for the activity. Kind 1 handles a friend invitation: with no reply
 * it logs a skip, with a reply it checks eligibility for the number and, when no skip reason comes
 * back, asks the server for the invitation status and routes the answer through DispatchCallback.
 */
package app.rating;

import android.app.Activity;

import amazon.AmazonIapUtils;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AnalyticsComponent;
import app.dispatch2.DispatchCallback;
import app.dispatch3.ServerResponseHandler;
import app.friendinvite.FriendInvitePromotion;

import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ApiService;
import com.pelrenor.app.network.ServerSideApi;

import java.util.UUID;

import retrofit2.Call;

/**
 * Deferred task: either the upsell call-to-action or the friend-invitation status request.
 */
public final class InvitationTask implements Runnable {
    public final int kind;
    /**
     * Holds an AppRating for kind 0 and the phone number String for kind 1; run casts it according
     * to kind.
     */
    public final Object payload;
    /**
     * Rate type for kind 0, contact channel for kind 1; in both cases it is only used to tag log
     * events and callbacks.
     */
    public final int channel;
    public final Activity activity;
    /**
     * For kind 0 it is passed to purchaseUpsellPlan; for kind 1 a false value stops the flow with
     * a no_reply skip.
     */
    public final boolean replied;

    public InvitationTask(int channel, Activity activity, AppRating rating, boolean replied) {
        this.kind = 0;
        this.payload = rating;
        this.channel = channel;
        this.activity = activity;
        this.replied = replied;
    }

    public InvitationTask(boolean replied, int channel, Activity activity, String payload) {
        this.kind = 1;
        this.replied = replied;
        this.channel = channel;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AppRating rating = (AppRating) this.payload;
                // The event is logged before the purchase call, so it is recorded even when the
                // purchase does not go ahead.
                rating.logFunnelEvent("upsell_cta|variant=account|billing=week|rate_type=".concat(AppRating.rateTypeRecordedInFirebase(this.channel)));
                rating.purchaseUpsellPlan(this.activity, 1, this.replied);
                return;
            }
            default: {
                String number = (String) this.payload;
                boolean replied = this.replied;
                int channel = this.channel;
                // Without a reply no eligibility check or network request happens.
                if (!replied) {
                    FriendInvitePromotion.logEvent("skip|channel=" + AmazonIapUtils.describeContactType(channel) + "|reason=no_reply");
                } else {
                    Activity activity = this.activity;
                    // A non-null result is the skip reason and goes into the log event; null means
                    // the number may be invited.
                    String skip = FriendInvitePromotion.checkEligibility(activity, number);
                    if (skip != null) {
                        FriendInvitePromotion.logEvent("skip|channel=" + AmazonIapUtils.describeContactType(channel) + "|reason=" + skip);
                    } else {
                        FriendInvitePromotion.isFeatureEnabled();
                        // The callback keeps the channel, activity and number, so the server
                        // answer can be matched to this contact.
                        DispatchCallback callback = new DispatchCallback(channel, activity, number, 13);
                        ApiService api = ServerSideApi.apiService;
                        // A fresh random UUID is sent as the request id on each run.
                        String requestId = UUID.randomUUID().toString();
                        UserInfo userInfo = ServerSideApi.userInfo;
                        Call call = api.getFriendInvitationStatus("", requestId, "YOUR_API_SECRET",
                                UserInfo.getUserToken(), userInfo.getDeviceId(), UserInfo.getUserNumber(),
                                UserInfo.getSecondNumber(), number);
                        AnalyticsLogger logger = ServerSideApi.logger;
                        AnalyticsEvent callEnqueue = AnalyticsEvent.callEnqueue;
                        // The enqueue analytics event is logged just before the asynchronous call
                        // is queued.
                        logger.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, callEnqueue, "friend_invitation_status");
                        call.enqueue(new ServerResponseHandler(false, "friend_invitation_status", callback));
                    }
                }
                return;
            }
        }
    }
}
