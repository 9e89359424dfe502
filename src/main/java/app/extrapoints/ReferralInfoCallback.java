/*
 * Receives server responses for the referral screen. One variant fills in the total credits earned
 * and friends joined, and the other saves and displays the user's referral link. Both success and
 * failure are logged to analytics under the screen name. The link is written to the
 * "referral_link" preference that the copy and share buttons read, so those buttons use whatever
 * value this callback last saved.
 */
package app.extrapoints;

import android.widget.TextView;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import logging.Logger2;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_earn_credits.UserReferral;
import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

// Variant 0 handles the invitation credit totals; other variants handle the referral link.
public final class ReferralInfoCallback implements ResponseErrorHandler {
    /**
     * Picks the totals branch (0) or the link branch (any other value) in both handler methods.
     */
    public final int variant;
    public final UserReferral userReferral;

    public ReferralInfoCallback(UserReferral userReferral, int i) {
        this.variant = i;
        this.userReferral = userReferral;
    }

    @Override
    public final void handleRevenue(JSONObject response) {
        switch (this.variant) {
            case 0:
                AnalyticsLogger analyticsLogger = UserReferral.analytics;
                UserReferral userReferral = this.userReferral;
                analyticsLogger.logEvent(userReferral.getScreen(), AnalyticsEvent.getTotalInvitationCreditsSuccess);
                // A response with no "data" object is logged as a success with a failure label,
                // and the counters keep their current text.
                JSONObject data = response.optJSONObject("data");
                if (data == null) {
                    analyticsLogger.logEventWithLabel(userReferral.getScreen(), AnalyticsEvent.getTotalInvitationCreditsSuccess, "Failed to get data.");
                    return;
                }
                // optInt yields 0 for a missing or non-numeric field, so absent totals show as 0
                // credits and 0 friends.
                int totalCredits = data.optInt("total_credits");
                int totalPeople = data.optInt("total_people");
                // For example, 120 credits from 4 people logs "Total credits:120;Total
                // invitation:4".
                analyticsLogger.logEventWithLabel(userReferral.getScreen(), AnalyticsEvent.getTotalInvitationCreditsSuccess, String.format("Total credits:%d;Total invitation:%d", new Object[]{Integer.valueOf(totalCredits), Integer.valueOf(totalPeople)}));
                ((TextView) userReferral.findViewById(R.id.tv_total_credits)).setText(userReferral.getString(R.string.variable_credits, new Object[]{Integer.valueOf(totalCredits)}));
                ((TextView) userReferral.findViewById(R.id.tv_total_invitation)).setText(userReferral.getString(R.string.friends_joined, new Object[]{Integer.valueOf(totalPeople)}));
                return;
            default:
                // optString yields an empty string for a missing key, and that value is still
                // logged, saved and shown.
                String referrerLink = response.optString("referrer_link");
                AnalyticsLogger analyticsLogger2 = UserReferral.analytics;
                UserReferral userReferral2 = this.userReferral;
                Logger2.logWithPrefix("Referral link: ", referrerLink, analyticsLogger2, userReferral2.getScreen(), AnalyticsEvent.getReferralLinkSuccess);
                AppleAuthManager.getPrefsInstance().getClass();
                // The link is saved before it is displayed, so the copy and share buttons read the
                // same value the screen shows.
                AppleAuthManager.getPrefsInstance().putString2("referral_link", referrerLink);
                ((TextView) userReferral2.findViewById(R.id.tv_referral_link)).setText(referrerLink);
                return;
        }
    }

    @Override
    public final void logError(String message, Exception exc) {
        switch (this.variant) {
            case 0:
                // The interface's default error handling runs first, then the failure event for
                // this branch is logged.
                ResponseErrorHandler.super.logError(message, exc);
                UserReferral.analytics.logEvent(this.userReferral.getScreen(), AnalyticsEvent.getTotalInvitationCreditsFailed);
                return;
            default:
                ResponseErrorHandler.super.logError(message, exc);
                AnalyticsLogger analyticsLogger = UserReferral.analytics;
                UserReferral userReferral = this.userReferral;
                // On a link failure, the link field shows an error message in place of a link,
                // while the saved preference is left unchanged.
                analyticsLogger.logEvent(userReferral.getScreen(), AnalyticsEvent.getReferralLinkFailed);
                ((TextView) userReferral.findViewById(R.id.tv_referral_link)).setText(userReferral.getString(R.string.referral_link_error_message));
                return;
        }
    }
}
