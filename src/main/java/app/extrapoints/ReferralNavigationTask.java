/*
 * A Runnable bound to the referral generation screen that runs one of two follow-up actions.
 * Variant 0 logs a navigation event and starts the UserReferral activity from that screen. Any
 * other variant calls clickContinue with no view.
 */
package app.extrapoints;

import android.content.Intent;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.Navigator;

import com.pelrenor.app.feature_earn_credits.ReferralGeneration;
import com.pelrenor.app.feature_earn_credits.UserReferral;

// Variant 0 opens the user referral page; other variants continue the referral generation.
public final class ReferralNavigationTask implements Runnable {
    public final int variant;
    public final ReferralGeneration referralGeneration;

    public ReferralNavigationTask(ReferralGeneration referralGeneration, int i) {
        this.variant = i;
        this.referralGeneration = referralGeneration;
    }

    @Override
    public final void run() {
        int variant = this.variant;
        ReferralGeneration referralGeneration = this.referralGeneration;
        switch (variant) {
            case 0:
                AnalyticsLogger analyticsLogger = ReferralGeneration.analytics;
                // The event is sent through Navigator's analytics under the navigation component,
                // before the activity starts.
                Navigator.analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToUserReferralPage);
                referralGeneration.startActivity(new Intent(referralGeneration, UserReferral.class));
                return;
            default:
                AnalyticsLogger analyticsLogger2 = ReferralGeneration.analytics;
                // Passes null where a clicked view would normally go, so clickContinue runs
                // without a source view.
                referralGeneration.clickContinue(null);
                return;
        }
    }
}
