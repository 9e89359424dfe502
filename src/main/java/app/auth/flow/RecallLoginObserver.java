package app.auth.flow;

import android.app.Activity;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.Observer;

import app.callbacks.AppDialogs;
import androidx.activity.result.ActivityResultCallback;
import util.MethodToInvoke;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;
import com.pelrenor.app.feature_sign_in.UseCaseRecallLoginActivity;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.views.BackgroundActionRunnable;

/**
 * Drives UseCaseRecallLoginActivity from two inputs. As an activity-result callback, it records
 * whether the launched activity returned RESULT_OK and passes the result on to the Google auth
 * manager. As a live-data observer, it maps each AuthEvent through MethodToInvoke.ordinal of its
 * type to a UI reaction. Most branches hide the loading indicator, then show a dialog, a retry
 * error or the verification step. The password branches instead open
 * UnifiedAccountPasswordActivity with the event's email and payload.
 */
public final class RecallLoginObserver implements ActivityResultCallback, Observer {
    public final UseCaseRecallLoginActivity activity;

    public RecallLoginObserver(UseCaseRecallLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object r) {
        ActivityResult result = (ActivityResult) r;
        int i = UseCaseRecallLoginActivity.requestCode;
        UseCaseRecallLoginActivity activity = this.activity;
        int resultCode = result.getResultCode();
        // Set before the manager runs, so anything it reaches reads the current outcome; any
        // result code other than RESULT_OK, cancel included, counts as false.
        activity.resultOk = resultCode == Activity.RESULT_OK;
        // The request code is fixed at 9001 whatever launched the activity, and the raw result
        // code and data intent are passed with it.
        activity.googleAuthManager.handleActivityResult(activity, 9001, resultCode, result.getData());
    }

    @Override
    public void onChanged(Object t) {
        AuthEvent event = (AuthEvent) t;
        int i = UseCaseRecallLoginActivity.requestCode;
        // A null event does nothing and leaves the loading state as it is.
        if (event != null) {
            int authState = event.type;
            String email = event.email;
            UseCaseRecallLoginActivity activity = this.activity;
            // The cases are values from MethodToInvoke.ordinal, not raw AuthEvent types; anything
            // not matched falls through to the inner switch.
            switch (MethodToInvoke.ordinal(authState)) {
                case 2:
                    activity.hideLoading();
                    // Uses event.mobileNumber, which is null unless the producer of the event set
                    // it.
                    activity.startVerify(event.mobileNumber, 1);
                    return;
                case 3:
                    activity.hideLoading();
                    // The confirm action receives the whole event along with the activity.
                    AppDialogs.showConfirmEmailDialog(activity, email, new BackgroundActionRunnable(25, activity, event));
                    return;
                case 4:
                    activity.hideLoading();
                    AppDialogs.showAccountExistsDialog(activity);
                    return;
                case 5:
                    activity.hideLoading();
                    // The confirm action is a RecallLoginTask of kind 0; kinds 1 and 2 serve the
                    // password screen below.
                    AppDialogs.showAccountFoundDialog(activity, new RecallLoginTask(activity, 0));
                    return;
                case 6:
                case 10:
                    activity.hideLoading();
                    // Two ordinals share the invalid-email dialog, shown with no callback.
                    AppDialogs.showInvalidEmailDialog(activity, null);
                    return;
                case 7:
                case 9:
                    activity.hideLoading();
                    activity.showRetryError();
                    return;
                case 8:
                    activity.hideLoading();
                    String originalEmail = event.originalEmail;
                    String suggestedEmail = event.suggestedEmail;
                    // The title names the suggested spelling and the content the typed one. The
                    // yes handler is built with the suggested email, the no handler with the
                    // original.
                    AppDialogs.showTwoButtonDialog(
                            activity,
                            activity.getString(R.string.email_typo_title, suggestedEmail),
                            activity.getString(R.string.email_typo_content, originalEmail),
                            activity.getString(com.tapjoy.sdk.R.string.yes),
                            activity.getString(com.tapjoy.sdk.R.string.no),
                            new RecallEmailPrefill(activity, suggestedEmail, 0),
                            new RecallEmailPrefill(activity, originalEmail, 1));
                    return;
                default:
                    // The same ordinal is computed again. Its cases do not overlap the outer ones,
                    // so reaching here means none of 2 to 10 matched.
                    switch (MethodToInvoke.ordinal(authState)) {
                        case 11:
                            activity.hideLoading();
                            // After Apple (provider 2) its session is cleared; after Google the
                            // Google session.
                            if (activity.selectedProvider == 2) {
                                activity.secondaryAuthManager.clearCachedSession();
                            } else {
                                activity.googleAuthManager.clearCachedSession(null);
                            }
                            AppDialogs.showAccountExistsDialog(activity);
                            return;
                        case 12:
                        case 13:
                        case 24:
                            // These three open a password screen, which needs both a non-empty
                            // email and a payload; without them the user gets the retry error
                            // instead.
                            if (TextUtils.isEmpty(email) || event.payload == null) {
                                activity.hideLoading();
                                activity.showRetryError();
                                return;
                            }
                            // Marked before the screen opens; loading is not hidden on this path.
                            activity.passwordFlowActive = true;
                            RecallLoginTask onRetry = new RecallLoginTask(activity, 1);
                            RecallLoginTask onForgot = new RecallLoginTask(activity, 2);
                            // Ordinal 13 opens the overwrite screen and 24 the fallback screen.
                            // 12, the only other value that reaches here, opens the regular
                            // account screen.
                            int type = MethodToInvoke.ordinal(authState);
                            if (type == 13) {
                                UnifiedAccountPasswordActivity.openPasswordOverwrite(activity, event.email, event.payload, false, onRetry, onForgot);
                                return;
                            } else if (type != 24) {
                                UnifiedAccountPasswordActivity.openPasswordAccount(activity, event.email, event.payload, false, false, onRetry, onForgot);
                                return;
                            } else {
                                UnifiedAccountPasswordActivity.openPasswordFallback(activity, event.email, event.payload, false, onRetry, onForgot);
                                return;
                            }
                        case 16:
                            activity.hideLoading();
                            AppDialogs.showGoogleSignInOAuthFailedDialog(activity);
                            return;
                        case 17:
                            activity.hideLoading();
                            AppDialogs.showGoogleSignInUnavailableDialog(activity);
                            return;
                        case 18:
                            activity.hideLoading();
                            // The Apple OAuth outcomes use the simple one-button dialog with the
                            // library's ok string.
                            AppDialogs.showSimpleDialogNoCallback(
                                    activity.getString(R.string.apple_sign_in_oauth_failed_title),
                                    activity,
                                    activity.getString(R.string.apple_sign_in_oauth_failed_content),
                                    activity.getString(com.tapjoy.sdk.R.string.ok));
                            return;
                        case 19:
                            activity.hideLoading();
                            AppDialogs.showSimpleDialogNoCallback(
                                    activity.getString(R.string.apple_sign_in_unavailable_title),
                                    activity,
                                    activity.getString(R.string.apple_sign_in_unavailable_content),
                                    activity.getString(com.tapjoy.sdk.R.string.ok));
                            return;
                        case 20:
                            activity.hideLoading();
                            AppDialogs.showInvalidEmailDialog(activity, null);
                            return;
                        case 23:
                            activity.hideLoading();
                            // The number is built from the event's email field, so this event must
                            // carry the number there.
                            activity.startVerify(new MobileNumber(email), 1);
                            return;
                        default:
                            // Any other ordinal, including ones listed in neither switch, ends in
                            // the retry error.
                            activity.hideLoading();
                            activity.showRetryError();
                            return;
                    }
            }
        }
    }
}
