package results;

import android.widget.TextView;

import app.callbacks.AppUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_earn_credits.UserReferral;
import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

/** Shows the invitation credits and the number of invitations returned by get_total_invitation_credits. */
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
        TextView credits = (TextView) activity.findViewById(R.id.tv_total_credits);
        if (credits != null) {
            credits.setText(data.optString("total_credits", "0"));
        }
        TextView invitations = (TextView) activity.findViewById(R.id.tv_total_invitation);
        if (invitations != null && data.has("total_invitation")) {
            invitations.setText(data.optString("total_invitation"));
        }
    }
}
