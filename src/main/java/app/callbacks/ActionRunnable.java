/*
 * Runs one of several UI actions, chosen by a numeric id, against a host activity, and passes the
 * completion callback to whichever path finishes that action. Id 0 shows a rewarded ad, 1 checks
 * eSIM support, 2 sets a rating cooldown and 3 relaunches the sign-in flow with the stored number.
 * Id 4 and any other id show an ad-unavailable dialog. Depending on the path, completion runs
 * directly, from a dialog's dismiss listener, or through a wrapper handed to the ad manager.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import app.ads2.AdWaterfallManager;
import app.esim.EsimInstaller;
import app.sync.Checks;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.feature_sign_in.UseCaseRecallLoginActivity;
import com.pelrenor.app.models.UserInfo;

public final class ActionRunnable implements Runnable {
    public final int actionId;
    public final Activity activity;
    public final Runnable onComplete;

    public ActionRunnable(int actionId, Activity activity, Runnable onComplete) {
        this.actionId = actionId;
        this.activity = activity;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        int actionId = this.actionId;
        Activity host = this.activity;
        Runnable onComplete = this.onComplete;
        Dialog dialog;
        switch(actionId) {
            case 0:
                // Completion is wrapped in a DeferredRunnable for the ad manager, so it runs only
                // when that wrapper is invoked.
                AdWaterfallManager.getInstance().showRewardedAd(host, new DeferredRunnable(host, onComplete, null, 0),  null, new UiActionRunnable(host, 18));
                break;
            case 1:
                Checks.logEvent(AnalyticsEvent.esimPrePurchaseContinue);
                AppConstants.isTestMode.getClass();
                Activity activity = this.activity;
                // onComplete runs only on supported devices; otherwise an info dialog is shown (if
                // the activity is still valid) and onComplete is not called on this path.
                if (EsimInstaller.isEsimSupported(activity.getApplicationContext())) {
                    onComplete.run();
                } else if (!AppUtils.isActivityInvalid(activity)) {
                    Checks.logEvent(AnalyticsEvent.esimNotSupportedShown);
                    Checks.showInfoDialog(activity, R.drawable.ic_esim_not_supported, true, activity.getText(R.string.esim_not_supported_title), activity.getText(R.string.esim_not_supported_message), activity.getString(R.string.esim_not_supported_confirm), null, null, null, null);
                }
                break;
            case 2:
                AppRating.scheduleCooldown(host, 360000L);
                // The cooldown is recorded before completion runs, and completion goes through
                // runSafely rather than a direct call.
                AppRating.runSafely(onComplete);
                break;
            case 3:
                int result = UseCaseRecallLoginActivity.requestCode;
                Navigator navigator = Navigator.getInstance();
                UserInfo session = UserInfo.instance;
                session.getClass();
                String userNumber = UserInfo.getUserNumber();
                navigator.getClass();
                session.getClass();
                // The force-sign-out flag is cleared, and the number read above is written back
                // before the launch intent is resolved.
                UserInfo.setShouldForceSignOut(false);
                UserInfo.setUserNumber(userNumber);
                Intent intent = navigator.resolveLaunchIntent(host);
                // A null intent skips the launch, but completion still runs whenever onComplete is
                // non-null.
                if (intent != null) {
                    intent.putExtra("mobileNumber", userNumber);
                    host.startActivity(intent);
                }

                if (onComplete != null) {
                    onComplete.run();
                }
                break;
            case 4:
                // If no dialog is shown, no dismiss listener is attached and onComplete never
                // runs.
                dialog = AppDialogs.showAdUnavailableDialog(host);
                if (dialog != null) {
                    dialog.setOnDismissListener(new DialogDismissListener2(6, host, onComplete));
                }
                break;
            default:
                dialog = AppDialogs.showAdUnavailableDialog(host);
                if (dialog != null) {
                    dialog.setOnDismissListener(new DialogDismissListener2(6, host, onComplete));
                }
        }

    }

    public ActionRunnable(Object source, Activity activity, Runnable onComplete, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.onComplete = onComplete;
    }
}
