/*
 * Runnable that performs one UI action on an activity, chosen by an action code fixed at
 * construction. The actions include opening screens, showing dialogs, tracking welcome-dialog
 * choices, logging out, deciding whether to show an interstitial ad, ending a call, and eSIM
 * number flows. Some cases create new instances with another code, so codes form small chains. For
 * example, 18 posts 19 to the UI thread, and 21 sets 22 as a dialog's continue action. The second
 * constructor fixes the code to 23, which schedules a rating cooldown.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_credits.BuyExtraCredits;
import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.UserSession;
import com.pelrenor.app.views.AccountInfo;
import com.pelrenor.app.views.AddOnMMS;
import com.pelrenor.app.views.ContactUs;
import com.pelrenor.app.views.PhoneCallScreen;
import com.pelrenor.app.views.ReceiveCall;
import com.pelrenor.app.views.UpgradeFreePlanNew;
import com.pelrenor.app.views.VirtualReceptionist;

import app.ads2.AdWaterfallManager;
import app.ads2.PhoneCallManager2;
import app.lines.AccountNumberStore;
import app.sync.Checks;
import app.welcome.WelcomeBootstrapTracker;

public final class UiActionRunnable implements Runnable {
    public UiActionRunnable(Activity display, int code) {
        this.action = code;
        this.activity = display;
    }

    /**
     * Selects the case in run(); it is final, so each instance performs exactly one action.
     */
    public final int action;
    public final Activity activity;

    @Override
    public final void run() {
        switch (action){
            case 0:
                activity.startActivity(new Intent(activity, ContactUs.class));
                break;

            case 1:
                activity.startActivity(new Intent(activity, AddOnMMS.class));
                break;

            // Free-plan users go to the upgrade screen and others to extra credits; in both cases
            // can_keep_ads is false.
            case 2:
                Class<?> target;
                if (UserInfo.instance.isFreePlan()) {
                    target = UpgradeFreePlanNew.class;
                } else {
                    target = BuyExtraCredits.class;
                }
                Intent intent = new Intent(activity, target);
                intent.putExtra("can_keep_ads", false);
                activity.startActivity(intent);

                break;

            case 3:
                activity.startActivity(new Intent(activity, UpgradeFreePlanNew.class));
                break;

            case 4:
                activity.startActivity(new Intent(activity, BuyExtraCredits.class));
                break;

            // Same free-plan choice as code 2, but no can_keep_ads extra is added.
            case 5:

                if (UserInfo.instance.isFreePlan())
                    activity.startActivity(new Intent(activity, UpgradeFreePlanNew.class));
                else
                    activity.startActivity(new Intent(activity, BuyExtraCredits.class));

                break;

            // Sign-up options open in a new task with the old task cleared, so back does not
            // return to earlier screens.
            case 6:
                intent = Navigator.buildSignUpOptionIntent(activity, false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

                break;

            // This only shows an informational dialog; no callback runs on confirm.
            case 7:
                AppDialogs.showSimpleDialogNoCallback(
                        activity.getString(R.string.account_exists), activity,
                        activity.getString(R.string.try_another_google_account), activity.getString(R.string.okay_got_it)
                );

                break;

            case 8:
                activity.startActivity(new Intent(activity, ContactUs.class));
                break;

            // Opens the upgrade screen with can_keep_ads false, unlike code 19, which passes true.
            case 9:
                Intent upgradeIntent = new Intent(activity, UpgradeFreePlanNew.class);
                upgradeIntent.putExtra("can_keep_ads", false);
                activity.startActivity(upgradeIntent);
                break;

            case 10:
                activity.startActivity(new Intent(activity, ContactUs.class));
                break;

            case 11:
                Navigator.openUpgradePlan(activity, null);
                break;

            // The open is tracked before the activity check, so it is counted even when the
            // activity is gone. If starting the view intent throws, the error is reported and a
            // long toast is shown instead.
            case 12:
                WelcomeBootstrapTracker.track(activity, "web_dialog_open_url", null);
                if (!AppUtils.isActivityInvalid(activity)) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/line/call/index/")));
                    } catch (Exception e) {
                        Navigator.analytics.reportError(e);
                        Toast.makeText(activity, R.string.error_open_web_view, Toast.LENGTH_LONG).show();
                    }
                }
                break;

            // Codes 13 and 15 only record that the web or network dialog was dismissed.
            case 13:
                WelcomeBootstrapTracker.track(activity, "web_dialog_dismiss", null);
                break;

            // Opens wireless settings. If that throws, the error is reported and general settings
            // are tried, and a failure there is not caught.
            case 14:
                WelcomeBootstrapTracker.track(activity, "network_dialog_open_settings", null);
                Intent networkSettingsIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                if (activity == null) {
                    networkSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    activity.startActivity(networkSettingsIntent);
                } catch (Exception e) {
                    Navigator.analytics.reportError(e);
                    Intent fallbackSettingsIntent = new Intent(Settings.ACTION_SETTINGS);
                    if (activity == null) {
                        fallbackSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    activity.startActivity(fallbackSettingsIntent);
                }
                break;

            case 15:
                WelcomeBootstrapTracker.track(activity, "network_dialog_dismiss", null);
                break;

            case 16:
                AccountInfo.logOutFromActivity(activity);
                break;

            case 17:
                // decide whether the claimed-gift interstitial may be shown, otherwise log why not
                AdWaterfallManager adManager = AdWaterfallManager.getInstance();
                String skipReason;
                // The checks run in order and the first match wins: inactive activity, paid plan,
                // empty token, then cooldown. The interstitial may show only if none applies.
                // Either an interstitial already marked as displayed or less than 60000 ms since
                // last_back_nav_ad_time gives cooldown. For example, an ad shown 45 s ago means
                // cooldown, and one shown 61 s ago allows the ad.
                if (AppUtils.isActivityInvalid(activity)) {
                    skipReason = "activity_inactive";
                } else {
                    UserSession.refresh();
                    UserInfo userInfo = UserInfo.instance;
                    if (!userInfo.isFreePlan()) {
                        skipReason = "paid_plan";
                    } else if (UserInfo.getUserToken().isEmpty()) {
                        skipReason = "logged_out";
                    } else if (!adManager.interstitialDisplayed) {
                        long lastShown = AppPreferences.getInstance().getLong("last_back_nav_ad_time");
                        if (System.currentTimeMillis() - lastShown >= 60000L) {
                            skipReason = null;
                        } else {
                            skipReason = "cooldown";
                        }
                    } else {
                        skipReason = "cooldown";
                    }
                }
                if (skipReason != null) {
                    // Every skip is logged with its reason, and only a cooldown skip also notifies
                    // the ad manager.
                    AdWaterfallManager.analytics.logEventWithLabel(AnalyticsComponent.ADS, AnalyticsEvent.userAction, "interstitial_skip|surface=claimed_gift|reason=".concat(skipReason));
                    if ("cooldown".equals(skipReason)) {
                        adManager.onCooldownSkip(activity);
                    }
                } else {
                    adManager.showInterstitialOrFallback(activity, null, null);
                }
                break;

            // Re-posts itself as code 19 onto the UI thread, so this code can be run from a
            // background thread.
            case 18:
                activity.runOnUiThread(new UiActionRunnable(activity, 19));
                break;

            case 19:
                // The validity check happens on the UI thread, where the activity may already have
                // closed since the post.
                if (!AppUtils.isActivityInvalid(activity)) {
                    Intent keepAdsIntent = new Intent(activity, UpgradeFreePlanNew.class);
                    keepAdsIntent.putExtra("can_keep_ads", true);
                    activity.startActivity(keepAdsIntent);
                }
                break;

            // An outgoing call screen hangs up, and an incoming call screen rejects the call and
            // finishes. For every activity, including other types, the shared call-flow finish
            // runs afterwards.
            case 20:
                if (activity instanceof PhoneCallScreen) {
                    ((PhoneCallScreen) activity).beginHangUp();
                }

                // incoming call: decline it and close the call screen
                else if (activity instanceof ReceiveCall){
                    ReceiveCall call = (ReceiveCall) activity;
                    PhoneCallManager2.getInstance().rejectCall(call);
                    call.finish();
                }

                ContactUtils.finishCallFlow(activity);
                break;

            // The tap is tracked before the validity check. With account numbers allowed, the
            // set-up dialog is shown, and its continue action runs code 22. Otherwise an eSIM on a
            // paid plan gets a coming-soon dialog with no action, and any other user goes to the
            // data tab.
            case 21:
                Checks.trackAction(AnalyticsEvent.esimPrePurchaseGetNumber);
                if (AppUtils.isActivityInvalid(activity)) {
                    return;
                }
                if (AccountNumberStore.canUseAccountNumbers()) {
                    Checks.trackAction(AnalyticsEvent.esimSetUpNewNumberShown);
                    Checks.showIllustratedDialog(activity, R.drawable.ic_additional_numbers_coming_soon, true,
                            activity.getText(R.string.esim_set_up_new_number_title),
                            activity.getText(R.string.esim_set_up_new_number_message),
                            activity.getString(R.string.continue_text), null, new UiActionRunnable(activity, 22), null, null);
                } else if (UserInfo.hasEsim() && !UserInfo.instance.isFreePlan()) {
                    Checks.trackAction(AnalyticsEvent.esimAdditionalNumbersComingSoonShown);
                    Checks.showIllustratedDialog(activity, R.drawable.ic_additional_numbers_coming_soon, true,
                            activity.getText(R.string.esim_additional_numbers_coming_soon_title),
                            activity.getText(R.string.esim_additional_numbers_coming_soon_message),
                            activity.getString(R.string.esim_additional_numbers_coming_soon_confirm), null, null,
                            null, null);
                } else {
                    Navigator.openDataTab(activity);
                }
                break;

            case 22:
                // This is the continue action of code 21's dialog: it logs the tap, sets the
                // shared initialized flag, then opens the destination country screen.
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.ESIM_MANAGEMENT, AnalyticsEvent.tapButton, "esim_set_up_new_number_continue");
                AccountNumberStore.initialized = true;
                activity.startActivity(Navigator.buildDestinationCountryIntent(activity));
                break;

            case 23:
                // A cooldown of 360000 ms is 6 minutes.
                AppRating.scheduleCooldown(activity, 360000L);
                break;

            case 24:
                // Virtual receptionist screens stay open. Any other activity finishes with
                // RESULT_OK for its caller.
                if (!(activity instanceof VirtualReceptionist)) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                break;

            case 25:
                Navigator.openMyChannels(activity, null, null);
                break;

            case 26:
                Navigator.showImportNumber(activity);
                break;

            case 27:
                Navigator.openUpgradePlan(activity, null);
                break;

            case 28:
                Navigator.openVerificationUpgrade(activity, "");
                break;

            // Any code above 28, or any negative code, lands here.
            default:
                AppUtils.openVerificationInstruction(activity);
        }
    }

    /**
     * The AppRating argument only selects this overload. The code is fixed to 23 and only the
     * activity is kept.
     */
    public UiActionRunnable(AppRating rating, Activity display) {
        this.action = 23;
        this.activity = display;
    }

}
