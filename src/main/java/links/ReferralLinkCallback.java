package links;

import android.widget.TextView;

import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_earn_credits.UserReferral;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;

import org.json.JSONObject;

/**
 * Receives get_referrer_link: the link is cached under "referral_link" (so later visits skip the
 * request) and shown; the progress dialog opened for the request is closed either way.
 */
public final class ReferralLinkCallback implements ResponseErrorHandler {
    public final UserReferral activity;
    public final int kind;

    public ReferralLinkCallback(UserReferral activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleRevenue(JSONObject data) {
        ServerSideApi.dismissLoadingDialog(activity);
        String link = data.optString("referral_link", "");
        if (!link.isEmpty()) {
            AppleAuthManager.getPrefsInstance().putString("referral_link", link);
        }
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        TextView linkText = (TextView) activity.findViewById(R.id.referral_link_text_view);
        if (linkText == null) {
            linkText = (TextView) activity.findViewById(R.id.tv_referral_link);
        }
        if (linkText != null) {
            linkText.setText(link);
        }
    }

    @Override
    public void onFailure2(String result, JSONObject response, Exception e) {
        ServerSideApi.dismissLoadingDialog(activity);
        if (!AppUtils.isActivityInvalid(activity)) {
            AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.referral_link_error_message), activity, null, activity.getString(R.string.ok));
        }
    }
}
