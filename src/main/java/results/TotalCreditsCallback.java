package results;

import app.callbacks.AppUtils;
import app.extrapoints.ReferralInfoCallback;

import com.pelrenor.app.feature_earn_credits.UserReferral;
import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

/**
 * Shows the invitation credits and the number of friends who joined, as returned by
 * get_total_invitation_credits: ReferralInfoCallback's invitation-totals case reads them.
 */
public final class TotalCreditsCallback implements ResponseErrorHandler {
    public final UserReferral activity;
    public final int kind;

    public TotalCreditsCallback(UserReferral activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleRevenue(JSONObject data) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        new ReferralInfoCallback(activity, 0).handleRevenue(data);
    }
}
