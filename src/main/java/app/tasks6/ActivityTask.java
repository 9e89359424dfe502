package app.tasks6;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;

import app.callbacks.Navigator;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.handlers.ResponseConsumer;
import app.work.TaskRunnable;

import com.pelrenor.app.feature_earn_credits.EarnCredits;
import com.pelrenor.app.feature_extra_points.EarnPoints;
import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.tabs.InboxTabNew;
import com.pelrenor.app.tabs.SettingsTab;

import java.lang.reflect.Method;
import java.util.Date;

import x1.e_2;
import x1.f_2;

/**
 * Runs one of several screen actions chosen by the action code. Codes outside 0 to 4 recreate the
 * activity.
 */
public final class ActivityTask implements Runnable {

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
                // Only EarnPoints and EarnCredits trigger a settings fetch. Any other activity
                // makes this a no-op.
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
                Date date = InboxTabNew.lastSnapshotTime;

                Activity act = this.activity;
                // The dialog is skipped for an activity that AppUtils reports as invalid.
                if (!AppUtils.isActivityInvalid(act)) {
                    AnalyticsLogger.logLongMessage(
                            "InboxTabNew:checkForNeedToAskForRating|invoke showRateDialog|surface=inbox");
                    AppRating.getInstance()
                            .showRateDialogIfEligible(
                                    act,
                                    1,
                                    !UserInfo.instance.isFreeOrTrialPlan(),
                                    null,
                                    UserInfo.getPhoneNumberSpec() != null
                                            ? UserInfo.getPhoneNumberSpec().isReady()
                                            : false,
                                    false,
                                    null,
                                    "inbox");
                }
                return;
            }

            case 4: {
                int index = SettingsTab.tabIndex;
                Navigator.openUpgradePlan(this.activity, null);
                return;
            }
        }

        {
            Activity act = this.activity;

            // A finishing activity is never recreated.
            if (!act.isFinishing()) {
                Handler handler = f_2.g;
                Method relaunchEarly = f_2.f;
                int sdk = Build.VERSION.SDK_INT;

                // API 28 and above always use a plain recreate.
                if (sdk >= 28) {
                    act.recreate();
                } else {
                    // On 26 and 27 this check guarantees relaunchEarly is non-null before it is
                    // invoked below.
                    if (((sdk != 26 && sdk != 27) || relaunchEarly != null)
                            && (f_2.e != null || f_2.d != null)) {
                        try {
                            Object token = f_2.c.get(act);
                            if (token != null) {
                                Object activityThreadInternal = f_2.b.get(act);
                                if (activityThreadInternal != null) {
                                    Application app = act.getApplication();
                                    e_2 lifecycle = new e_2(act);
                                    // The lifecycle callbacks are registered before the relaunch.
                                    // The second post in finally runs even if the relaunch throws.
                                    app.registerActivityLifecycleCallbacks(lifecycle);
                                    handler.post(new TaskRunnable(lifecycle, token, false, 11));

                                    try {
                                        if (sdk == 26 || sdk == 27) {
                                            relaunchEarly.invoke(
                                                    activityThreadInternal,
                                                    token,
                                                    null,
                                                    null,
                                                    Integer.valueOf(0),
                                                    Boolean.FALSE,
                                                    null,
                                                    null,
                                                    Boolean.FALSE,
                                                    Boolean.FALSE);
                                        } else {
                                            act.recreate();
                                        }
                                    } finally {
                                        handler.post(new TaskRunnable(app, lifecycle, false, 12));
                                    }
                                    // Returning here stops the plain recreate below from running a
                                    // second time.
                                    return;
                                }
                            }
                        } catch (Throwable t) {
                            // Fall back to a plain recreate below
                        }
                    }

                    // Every path below API 28 that does not return, including any Throwable, ends
                    // in a plain recreate.
                    act.recreate();
                }
            }
        }
    }
}
