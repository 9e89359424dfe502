/*
 * Decides, once a call has ended, whether to offer the app-rating dialog, and otherwise opens the
 * post-call phone screen. All inputs are captured at construction, so the runnable can be posted
 * and run later. run checks the eligibility flag first, then that the activity is still usable,
 * then that the call connected and lasted at least one second. Only then does it ask AppRating to
 * show its dialog, and each refusal along the way is logged as a funnel event. Whenever no dialog
 * ends up shown, including when the activity is unusable, control falls through to
 * PhoneCallScreen.startWithPermissions.
 */
package com.pelrenor.app.views;

import android.app.Activity;

import app.actions.DeferredTask;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;

import java.util.Locale;

public final class CallEndRatingRunnable implements Runnable {
    public final boolean eligible;
    public final Activity activity;
    public final boolean connected;
    public final int durationSeconds;
    public final String callId;
    public final boolean showAds;
    public final String source;

    public CallEndRatingRunnable(boolean eligible, Activity activity, boolean connected, int durationSeconds, String callId, boolean showAds, String source) {
        this.eligible = eligible;
        this.activity = activity;
        this.connected = connected;
        this.durationSeconds = durationSeconds;
        this.callId = callId;
        this.showAds = showAds;
        this.source = source;
    }

    @Override
    public final void run() {
        boolean z = PhoneCallScreen.activityResumed;
        boolean eligible1 = eligible;
        Activity activity1 = activity;
        boolean connected1 = connected;
        boolean showAds1 = showAds;
        String source1 = source;
        boolean shown;

        if (eligible1) {
            shown = false;
            AppRating rt = AppRating.getInstance();
            // Handed to the rating dialog; it carries the same activity, ads, connected and source
            // values that the fallback launch below uses.
            DeferredTask k = new DeferredTask(activity1, showAds1, connected1, source1);
            if (!AppUtils.isActivityInvalid(activity1)) {
                int dp = durationSeconds;
                // A call counts only if it connected and lasted at least one second: connected
                // with 0 s, or 30 s without connecting, both take the skip branch.
                if (connected1 && dp >= 1) {
                    Locale locale = Locale.US;
                    String id = callId;
                    String msg = "maybeShowRateDialogAfterCall|enter|connected=" + connected1
                            + "|duration_s=" + dp
                            + "|callId=" + (id == null ? "-" : id);
                    AppRating.logDebug(msg);

                    UserInfo uf = UserInfo.instance;
                    SubscriptionPlan psp = UserInfo.getPhoneNumberSpec();
                    // The annual flag is false when no plan spec is present.
                    boolean acc = psp != null && psp.isAnnual();

                    // The third argument is true for any plan that is not free or trial; a false
                    // return means no dialog appeared.
                    shown = rt.showRateDialogIfEligible(activity1, 0, !uf.isFreeOrTrialPlan(), id, acc, true, k, "call");
                    if (!shown) {
                        String funnelMsg = "call_rate_skip|duration_gate_passed=1|showRateDialogIfEligible=0";
                        rt.logFunnelEvent(funnelMsg);
                    }
                    String completionMsg = "maybeShowRateDialogAfterCall|showedUi=" + shown;
                    AppRating.logDebug(completionMsg);
                } else {
                    Locale locale = Locale.US;
                    String skipMsg = "maybeShowRateDialogAfterCall|skip|connected=" + connected1
                            + "|duration_s=" + dp
                            + "|min_s=1";
                    AppRating.logDebug(skipMsg);
                    String connectedIn = connected1 ? "1" : "0";
                    String funnelLog = "call_rate_skip|eligible_pre_funnel=0|connected=" + connectedIn + "|duration_s=" + dp + "|min_duration_s=1";
                    rt.logFunnelEvent(funnelLog);
                }
            }
        } else {
            shown = false;
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.PHONE_CALL_SCREEN, AnalyticsEvent.hangUpAndShowAds, "rating_skip_remote_hangup");
        }

        // When the dialog shows, this is skipped; otherwise the post-call screen opens here, with
        // source passed for both of its last two parameters.
        if (!shown) {
            PhoneCallScreen.startWithPermissions(activity1, showAds1, connected1, source1, source1);
        }

    }
}
