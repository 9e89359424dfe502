/*
 * Runs one deferred action on an activity, chosen by the action code. Codes 0 to 4 open the points
 * purchase, credits purchase or upgrade screens, fetch user settings, or offer the rating dialog.
 * Any other code recreates the activity. Every numbered case returns from run, so the trailing
 * block is reached only for unknown codes.
 */
package app.tasks6;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import app.callbacks.Navigator;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.handlers.ResponseConsumer;

import com.pelrenor.app.feature_earn_credits.EarnCredits;
import com.pelrenor.app.feature_extra_points.EarnPoints;
import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.models.UserInfo;

public final class ActivityTask implements Runnable {

    /**
     * Read once per run; values outside 0 to 4 select recreation.
     */
    public final int action;
    public final Activity activity;

    public ActivityTask(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                Navigator.openPointsPurchase(this.activity);
                return;
            }

            case 1: {
                Navigator.openCreditsPurchase(this.activity);
                return;
            }

            case 2: {
                Activity act = this.activity;
                // Only EarnPoints and EarnCredits hosts fetch settings, each with its own
                // ResponseConsumer code; any other activity does nothing.
                if (act instanceof EarnPoints) {
                    UserInfo.instance.fetchUserSettings(
                            new ResponseConsumer((EarnPoints) act, 24));
                } else if (act instanceof EarnCredits) {
                    UserInfo.instance.fetchUserSettings(
                            new ResponseConsumer((EarnCredits) act, 12));
                }
                return;
            }

            case 3: {
                Activity act = this.activity;
                // When AppUtils reports the activity invalid, neither the log line nor the dialog
                // happens.
                if (!AppUtils.isActivityInvalid(act)) {
                    AnalyticsLogger.logLongMessage(
                            "InboxTabNew:checkForNeedToAskForRating|invoke showRateDialog|surface=inbox");
                    // Eligibility is left to AppRating; the third argument is true only when the
                    // user is on neither a free nor a trial plan.
                    AppRating.getInstance()
                            .showRateDialogIfEligible(
                                    act,
                                    1,
                                    !UserInfo.instance.isFreeOrTrialPlan(),
                                    null,
                                    // hasAnnual: the plan exists and is annual.
                                    UserInfo.getPhoneNumberSpec() != null
                                            && UserInfo.getPhoneNumberSpec().isAnnual(),
                                    false,
                                    null,
                                    "inbox");
                }
                return;
            }

            case 4: {
                Navigator.openUpgradePlan(this.activity, null);
                return;
            }
        }

        {
            Activity act = this.activity;
            // A finishing activity is never recreated. ActivityCompat recreates through the
            // platform on API 28 and above, and through the activity thread on older versions.
            if (!act.isFinishing()) {
                ActivityCompat.recreate(act);
            }
        }
    }
}
