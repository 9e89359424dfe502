/*
 * Network callback for two requests from the upgrade screen that only records their outcomes. Kind
 * 0 tracks a promotion-notification request, and any other kind tracks an email request labelled
 * upgrade_verify_code. Success and failure each log a matching analytics event against the
 * activity's screen.
 */
package app.verify.upgrade;

import app.callbacks.AnalyticsEvent;

import com.pelrenor.app.feature_verify_code_upgrade.VerificationUpgradeActivity;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.views.AddOnVerificationCodeNew;

import org.json.JSONObject;

public final class UpgradeRequestCallback implements ResponseErrorHandler {

    public final int kind;
    public final VerificationUpgradeActivity activity;

    public UpgradeRequestCallback(VerificationUpgradeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void handleRevenue(JSONObject response) {
        switch (kind) {
            case 0:
                VerificationUpgradeActivity.analytics.logEvent(activity.getScreen(), AnalyticsEvent.requestPromotionNotificationSuccess);
                // Only a successful promotion request sets the static
                // AddOnVerificationCodeNew.promotionNotificationRequested flag. A failure leaves
                // it as it was, and nothing here resets it.
                AddOnVerificationCodeNew.promotionNotificationRequested = true;
                return;
            default:
                VerificationUpgradeActivity.analytics.logEventWithLabel(activity.getScreen(), AnalyticsEvent.requestEmailSuccess, "upgrade_verify_code");
                return;
        }
    }

    @Override
    public final void logError(String unused, Exception unused2) {
        switch (kind) {
            case 0:
                VerificationUpgradeActivity.analytics.logEvent(activity.getScreen(), AnalyticsEvent.requestPromotionNotificationFailed);
                return;
            default:
                VerificationUpgradeActivity.analytics.logEventWithLabel(activity.getScreen(), AnalyticsEvent.requestEmailFailed, "upgrade_verify_code");
                return;
        }
    }
}
